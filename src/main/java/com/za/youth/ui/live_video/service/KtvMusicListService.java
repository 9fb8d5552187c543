package com.za.youth.ui.live_video.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.entity.SessionMessage;
import com.za.youth.ui.live_video.entity.SongListResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Wire names differ from parameter names: lastRequest goes out as idLimit and serial as songID.
 * Renaming a Java parameter changes nothing, but editing an annotation string changes the request.
 * receiverId keeps its lower-case d. page and pageSize are ints, so they are always sent.
 */
public interface KtvMusicListService {
    /**
     * 音乐列表
     *
     * @param type        列表类型
     * @param page        num
     * @param pageSize    num
     * @param anchorID    主播id
     * @param lastRequest 最近点歌id
     * @return list
     */
    @POST("KTV/list.do")
    @FormUrlEncoded
    Observable<ApiResponse<SongListResult>> getMusicList(@Field("type") long type,
                                                @Field("page") int page,
                                                @Field("pageSize") int pageSize,
                                                @Field("anchorID") String anchorID,
                                                @Field("idLimit") long lastRequest);
    /**
     * 音乐播放
     *
     * @param serial 歌曲id
     * @return list
     */
    @POST("KTV/play.do")
    @FormUrlEncoded
    Observable<ApiResponse<SessionMessage>> musicPlay(@Field("songID") long serial);

    /**
     * 音乐播放结束
     *
     * @param sessionID 会话id
     * @return list
     */
    @POST("KTV/finish.do")
    @FormUrlEncoded
    Observable<ApiResponse<SessionMessage>> musicPlayFinish(@Field("sessionID") int sessionID);

    /**
     * 音乐搜索
     *
     * @param searchTitle 搜索条件
     * @param page        num
     * @param pageSize    num
     * @return list
     */
    @POST("KTV/search.do")
    @FormUrlEncoded
    Observable<ApiResponse<SongListResult>> musicSearch(@Field("searchTitle") String searchTitle,
                                               @Field("page") int page,
                                               @Field("pageSize") int pageSize);

    /**
     * 点歌
     *
     * @param receiverId 点的对象
     * @param serial     点的歌曲serial
     * @return list
     */
    @POST("KTV/order.do")
    @FormUrlEncoded
    Observable<ApiResponse<SessionMessage>> musicOrder(@Field("receiverId") long receiverId,
                                              @Field("songID") long serial);

    /**
     * 求歌
     *
     * @param ktvSongRequire 求歌信息
     * @return list
     */
    @POST("KTV/songRequire.do")
    @FormUrlEncoded
    Observable<ApiResponse<SessionMessage>> musicSubmitWant(@Field("songRequireStr") String ktvSongRequire);
}
