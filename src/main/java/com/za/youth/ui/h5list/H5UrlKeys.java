/*
 * Holds page addresses that Gson fills from the url_key object, one public String per page,
 * matched to JSON keys by field name. UrlKey lists the same pages, and H5UrlListManager maps each
 * constant to one field. Adding a page therefore takes a field, a constant and a switch case.
 */
package com.za.youth.ui.h5list;

import com.talreren.network.model.UniqueKeyModel;

public class H5UrlKeys extends UniqueKeyModel {

    /**
     * A field stays null when the JSON omits its key, and getUrl treats that like an empty
     * address.
     */
    public String register;             //注册
    public String tags;                 //标签

    public String tagsToLogin;          //标签通知登录
    public String tagsToLive;           //标签通知直播
    public String tagsFav;              //标签喜欢

    public String resetPwd;             //重设密码
    public String live;                 //直播间

    //青春主播服务协议
    public String agreementUser;
    //隐私政策
    public String agreementPrivacy;
    //会员服务协议
    public String agreementMember;
    //月标续费协议
    public String agreementMonthlyFee;
    //直播协议
    public String agreementLive;
    //隐身特权
    public String privilegeShield;

    //引导
    public String guide;

    //优先排序
    public String privilegePriority;

    //座驾
    public String privilegeSeet;

    //个性标签
    public String privilegeTag;

    //专属礼物
    public String privilegeGift;

    //专属动效
    public String privilegeAnimation;

    //专属客服
    public String privilegeService;

    //审核协议
    public String agreementAdministration;

    //直播换装页面地址
    public String wardrobe;

    //时装商店页面地址
    public String fashion_mall;

    //图鉴
    public String illustration;

    //拖拽服饰 尺码表
    public String drag_cloth;

    //直播占位图 v2
    public String live_show_placeholder_v2;

    //换装占位图
    public String wardrobe_v1;

    //游乐广场排行榜
    public String playgroundRank;

    //国际象棋排行榜
    public String chessRank;

    //王者城堡排行榜
    public String castleRank;


    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    /**
     * Some names differ from their fields: LIVE_SHOW_PLACEHOLDER reads live_show_placeholder_v2
     * and PLAY_GROUND_RANK reads playgroundRank.
     */
    public enum UrlKey {
        REGISTER, TAGS, TAGS_TO_LOGIN, TAGS_TO_LIVE, TAGS_FAV, RESET_PWD, LIVE,
        AGREEMENT_USER, AGREEMENT_PRIVACY, AGREEMENT_MEMBER, AGREEMENT_MONTHLY_FEE
        , AGREEMENT_LIVE, GUIDE,

        PRIVILEGE_SHIELD,
        PRIVILEGE_PRIORITY,
        PRIVILEGE_SEET,
        PRIVILEGE_TAG,
        PRIVILEGE_GIFT,
        PRIVILEGE_ANIMATION,
        PRIVILEGE_SERVICE,
        AGREEMENT_ADMINISTRATION,
        WARDROBE,
        FASHION_MALL,
        ILLUSTRATION,
        DRAG_CLOTH,
        LIVE_SHOW_PLACEHOLDER,
        WARDROBE_V1,

        PLAY_GROUND_RANK,
        CHESS_RANK,
        CASTLE_RANK
    }

}
