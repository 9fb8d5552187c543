package com.za.youth.ui.task.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.task.entity.DailyTaskList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @Description 每日任务列表service
 */
public interface IDailyTaskService {

    /**
     * 每日任务列表
     */
    @POST("castle/dailyTaskList.do")
    Observable<ApiResponse<DailyTaskList>> getDailyTask();

    /**
     * 领取每日任务奖励
     *
     * @param taskID 任务id
     */
    @POST("castle/receiveDailyTaskReward.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponse.ApiResponseData>> receiveTaskReward(@Field("taskID") int taskID);

}
