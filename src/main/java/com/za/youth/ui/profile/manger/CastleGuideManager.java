/*
 * Drives a queue of one-time guide hints. Each hint's data sits in a map under the current member
 * id joined to a step key, and a stored boolean under that same full key records that the hint has
 * been shown. Callers enqueue step keys, take them back in FIFO order with nextStep, and pass the
 * result to showStep, which sets up a GuideViewHelper for that key and attaches a dismiss callback
 * or a click listener. The farm steps form a fixed chain: getRemainingIds works out what is left
 * of it from the stored flags, and markStepById marks a farm step along with every earlier one.
 * One shared instance is built lazily, and reset drops it so the next call rebuilds the steps
 * under the member id current at that time.
 */
package com.za.youth.ui.profile.manger;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.profile.model.GuideHint;
import com.za.youth.ui.profile.widget.guide.GuideViewBecomeCP;
import com.za.youth.ui.profile.widget.guide.GuideViewClickGo2Farm;
import com.za.youth.ui.profile.widget.guide.GuideViewClickGo2Hall;
import com.za.youth.ui.profile.widget.guide.GuideViewGoBackCastle;
import com.za.youth.ui.profile.widget.guide.GuideViewJoinHall;
import com.za.youth.ui.profile.widget.guide.GuideViewUnlock;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class CastleGuideManager {


    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile CastleGuideManager instance;
    /**
     * Holds full (member-id-prefixed) keys in arrival order; enqueue keeps each key in it at most
     * once.
     */
    private LinkedBlockingQueue<String> pendingQueue = new LinkedBlockingQueue<>();
    /**
     * Maps a full key to its hint. It is filled once in the constructor, so the prefixes reflect
     * the member id at construction time.
     */
    private Map<String, GuideHint> steps = new HashMap<>();

    /**
     * Expects a full key. It returns null when the key has no hint in the map.
     */
    private GuideHint findStep(String key) {
        if (steps == null) return null;
        return steps.get(key);
    }

    /**
     * Takes a key that is already prefixed. An unset flag reads as false, so a hint counts as not
     * shown until setShownFlag stores true.
     */
    private boolean isFullKeyShown(String fullKey) {
        return SpUtils.getBoolean(App.getAppContext(), fullKey, false);
    }

    /**
     * 初始化所有引导步骤数据
     */
    private void initSteps() {
        // Each hint gets a unique id and a full key, and is stored under that key. Positions are
        // in dp. Hints with no text or position set here keep GuideHint's defaults.
        GuideHint guideIntroduction = new GuideHint();
        guideIntroduction.id = 10;
        guideIntroduction.key = prefixKey("_castle_introduction_new");
        guideIntroduction.text = "欢迎来到示例App~\n每个人都有自己的城堡~";
        guideIntroduction.leftPosDp = 65;
        guideIntroduction.topPosDp = 500;
        steps.put(guideIntroduction.key, guideIntroduction);

        GuideHint guideClickGo2Farm = new GuideHint();
        guideClickGo2Farm.id = 20;
        guideClickGo2Farm.key = prefixKey("_castle_guide_click_go_farm_new");
        guideClickGo2Farm.text = "先在果园里种个水果吧~";
        guideClickGo2Farm.leftPosDp = 15;
        guideClickGo2Farm.topPosDp = 430;
        steps.put(guideClickGo2Farm.key, guideClickGo2Farm);

        GuideHint guideBecomeCP = new GuideHint();
        guideBecomeCP.id = 130;
        guideBecomeCP.key = prefixKey("_castle_guide_bedroom_cp_new");
        guideBecomeCP.text = "卧室是属于你和CP的空间\nCP可以每天帮你打扫卧室获得星星~";
        guideBecomeCP.leftPosDp = 10;
        guideBecomeCP.topPosDp = 440;
        steps.put(guideBecomeCP.key, guideBecomeCP);

        GuideHint guideHostCP = new GuideHint();
        guideHostCP.id = 140;
        guideHostCP.key = prefixKey("_castle_guide_host_cp_new");
        guideHostCP.text = "这是城堡主人和TA的CP~";
        guideHostCP.leftPosDp = 50;
        guideHostCP.topPosDp = 380;
        steps.put(guideHostCP.key, guideHostCP);

        GuideHint guideBeCP = new GuideHint();
        guideBeCP.id = 150;
        guideBeCP.key = prefixKey("_castle_guide_become_cp_new");
        guideBeCP.text = "你可以上位成为CP，\n每天打扫卧室能获得星星哦~";
        guideBeCP.leftPosDp = 30;
        guideBeCP.topPosDp = 500;
        steps.put(guideBeCP.key, guideBeCP);

        GuideHint guideLobby = new GuideHint();
        guideLobby.id = 100;
        guideLobby.key = prefixKey("_castle_guide_lobby_new");
        guideLobby.text = "这里是客厅席位，展示\n给你送礼物贡献真心值最多的人~";
        guideLobby.leftPosDp = 0;
        guideLobby.topPosDp = 310;
        guideLobby.centerHorizontal = true;
        steps.put(guideLobby.key, guideLobby);

        GuideHint guideGarden = new GuideHint();
        guideGarden.id = 110;
        guideGarden.key = prefixKey("_castle_guide_garden_new");
        guideGarden.text = "这里是花园席位\n展示其他送礼物给你的人~";
        guideGarden.leftPosDp = 25;
        // Integer pixel math multiplies before dividing so the result is not truncated to zero. A
        // 720 px wide display gives 720*690/1080 = 460 px. That is converted to dp and 60 is
        // added, matching the garden target height used in showStep.
        guideGarden.bottomPosDp = DimensionUtils.pxToDp(App.getAppContext(), DimensionUtils.getDisplayWidth(App.getAppContext()) * 690 / 1080) + 60;
        guideGarden.centerHorizontal = true;
        steps.put(guideGarden.key, guideGarden);

        GuideHint guideJoinHall = new GuideHint();
        guideJoinHall.id = 160;
        guideJoinHall.key = prefixKey("_castle_guide_join_hall_new");
        guideJoinHall.text = "赠送礼物加入TA的大厅，\n加入后每天打扫大厅可以获得星星~";
        guideJoinHall.leftPosDp = 18;
        guideJoinHall.topPosDp = 435;
        guideJoinHall.centerHorizontal = true;
        steps.put(guideJoinHall.key, guideJoinHall);

        GuideHint guideClickGo2Lobby = new GuideHint();
        guideClickGo2Lobby.id = 90;
        guideClickGo2Lobby.key = prefixKey("_castle_guide_click_great_hall_new");
        guideClickGo2Lobby.text = "接着来视察一下大厅～";
        guideClickGo2Lobby.leftPosDp = 18;
        guideClickGo2Lobby.topPosDp = 320;
        guideClickGo2Lobby.centerHorizontal = true;
        steps.put(guideClickGo2Lobby.key, guideClickGo2Lobby);

        GuideHint guideChooseSeed = new GuideHint();
        guideChooseSeed.id = 30;
        guideChooseSeed.key = prefixKey("_castle_guide_choose_seed_new");
        // The farm chain steps (ids 30 to 70) and the fruit unlock and steal steps carry only an
        // id and key. Their order and completion come from getRemainingIds, markStepById and
        // getStealFruitIds.
        steps.put(guideChooseSeed.key, guideChooseSeed);

        GuideHint guideDragFarm = new GuideHint();
        guideDragFarm.id = 40;
        guideDragFarm.key = prefixKey("_castle_guide_drag_farm_new");
        steps.put(guideDragFarm.key, guideDragFarm);

        GuideHint guideSwipeHarvest = new GuideHint();
        guideSwipeHarvest.id = 50;
        guideSwipeHarvest.key = prefixKey("_castle_guide_swipe_harvest_new");
        steps.put(guideSwipeHarvest.key, guideSwipeHarvest);

        GuideHint guideFarmAgain1 = new GuideHint();
        guideFarmAgain1.id = 60;
        guideFarmAgain1.key = prefixKey("_castle_guide_farm_again_1_new");
        steps.put(guideFarmAgain1.key, guideFarmAgain1);

        GuideHint guideFarmAgain2 = new GuideHint();
        guideFarmAgain2.id = 70;
        guideFarmAgain2.key = prefixKey("_castle_guide_farm_again_2_new");
        steps.put(guideFarmAgain2.key, guideFarmAgain2);

        GuideHint guideUnlockFruit = new GuideHint();
        guideUnlockFruit.id = 170;
        guideUnlockFruit.key = prefixKey("_castle_guide_unlock_fresh_fruit_new");
        steps.put(guideUnlockFruit.key, guideUnlockFruit);

        GuideHint guideUnlockFruitButton = new GuideHint();
        guideUnlockFruitButton.id = 180;
        guideUnlockFruitButton.key = prefixKey("_castle_guide_click_unlock_button_new");
        guideUnlockFruitButton.text = "消耗星星解锁西瓜 \n种植新水果收获更多星星～";
        guideUnlockFruitButton.topPosDp = 370;
        guideUnlockFruitButton.centerHorizontal = true;
        steps.put(guideUnlockFruitButton.key, guideUnlockFruitButton);

        GuideHint guideStealFruit = new GuideHint();
        guideStealFruit.id = 190;
        guideStealFruit.key = prefixKey("_castle_guide_steal_fruit_new");
        steps.put(guideStealFruit.key, guideStealFruit);

        GuideHint guideFollow = new GuideHint();
        guideFollow.id = 200;
        guideFollow.key = prefixKey("_castle_guide_recommend_new");
        guideFollow.text = "这里有很多为你推荐的人\n点击头像可以去参观TA的城堡~";
        guideFollow.leftPosDp = 30;
        // Puts the hint at 72% of the display height. For example, a 2000 px tall display gives
        // 1440 px, which is then converted to dp for the current density.
        guideFollow.topPosDp = DimensionUtils.pxToDp(App.getAppContext(), DimensionUtils.getDisplayHeight(App.getAppContext()) * 0.72f);
        steps.put(guideFollow.key, guideFollow);

        GuideHint guideGoBackCastle = new GuideHint();
        guideGoBackCastle.id = 80;
        guideGoBackCastle.key = prefixKey("_castle_guide_go_back_castle_new");
        guideGoBackCastle.text = "点击返回城堡\n看看其他的房间吧~";
        guideGoBackCastle.leftPosDp = 0;
        guideGoBackCastle.topPosDp = 100;
        steps.put(guideGoBackCastle.key, guideGoBackCastle);
    }

    /**
     * 消费下一个步骤
     *
     */
    public GuideHint nextStep() {
        // Returns null when nothing is waiting. It does not block, even though the queue type
        // supports blocking.
        if (pendingQueue == null || pendingQueue.isEmpty()){
            return null;
        }
        if(steps == null){
            return null;
        }
        // Removes the head key even when the map has no hint for it. In that case the key is
        // dropped and null is returned.
        String key = pendingQueue.poll();
        return findStep(key);
    }

    /**
     * 剩余引导是否只剩解锁鲜果的步骤
     */
    public boolean isUnlockFruitNext() {
        // Matches only the state where every farm step is done and the fresh-fruit step is not.
        // getRemainingIds then returns exactly {170, 180}.
        return getRemainingIds().length == 2 && getRemainingIds()[0] == 170;
    }

    /**
     * 将选种子和拖动种植两步引导标记为已完成
     */
    public void markFirstGuidesDone() {
        // Same effect as markStepById(40): both flags are written under the current member id.
        setShownFlag(prefixKey("_castle_guide_choose_seed_new"));
        setShownFlag(prefixKey("_castle_guide_drag_farm_new"));
    }

    /**
     * 清除等待显示的引导
     *
     */
    public void clearPending() {
        // Only drops waiting keys. Stored shown flags are left alone, so those steps can be
        // enqueued again.
        pendingQueue.clear();
    }


    public int[] getStealFruitIds() {
        // Returns {190} while the steal-fruit flag is unset, and an empty array once it is set.
        if (!isFullKeyShown(prefixKey("_castle_guide_steal_fruit_new"))) {
            return new int[]{190};
        } else {
            return new int[]{};
        }
    }

    public static CastleGuideManager getInstance() {
        if (instance == null) {
            synchronized (CastleGuideManager.class) {
                if (instance == null) {
                    instance = new CastleGuideManager();
                }
            }
        }
        return instance;
    }

    private CastleGuideManager() {
        initSteps();
    }

    /**
     * Takes a full key. Callers pass prefixKey results, or hint keys that were prefixed in
     * initSteps.
     */
    final void setShownFlag(String key) {
        SpUtils.putBoolean(App.getAppContext(), key, true);
    }

    /**
     * Unlike isFullKeyShown, this takes an unprefixed step key and adds the current member id
     * before reading.
     */
    public boolean isStepShown(String key) {
        return SpUtils.getBoolean(App.getAppContext(), prefixKey(key), false);
    }

    /**
     * Clears the map and queue and drops the singleton. The next getInstance builds a new instance
     * whose initSteps prefixes the keys with the member id current then.
     */
    public void reset() {
        steps.clear();
        pendingQueue.clear();
        instance = null;
    }

    /**
     * 按引导步骤ID标记引导已经显示, 农场引导会把该ID之前的步骤一并标记
     * @param id  引导步骤ID
     */
    public void markStepById(int id) {
        // Farm ids cascade: an id marks its own step and every farm step before it. For example,
        // 55 fails the <=50 test and passes <=60, so choose-seed, drag, harvest and farm-again-1
        // are marked. Ids 170, 180 and 190 each mark one step, and any other id above 70 marks
        // nothing.
        if (id == 30) {
            markStepDone("_castle_guide_choose_seed_new");
        } else if (id <= 40) {
            markStepDone("_castle_guide_choose_seed_new");
            markStepDone("_castle_guide_drag_farm_new");
        } else if (id <= 50) {
            markStepDone("_castle_guide_choose_seed_new");
            markStepDone("_castle_guide_drag_farm_new");
            markStepDone("_castle_guide_swipe_harvest_new");
        } else if (id <= 60) {
            markStepDone("_castle_guide_choose_seed_new");
            markStepDone("_castle_guide_drag_farm_new");
            markStepDone("_castle_guide_swipe_harvest_new");
            markStepDone("_castle_guide_farm_again_1_new");
        } else if (id <= 70) {
            markStepDone("_castle_guide_choose_seed_new");
            markStepDone("_castle_guide_drag_farm_new");
            markStepDone("_castle_guide_swipe_harvest_new");
            markStepDone("_castle_guide_farm_again_1_new");
            markStepDone("_castle_guide_farm_again_2_new");
        } else if (id == 170) {
            markStepDone("_castle_guide_unlock_fresh_fruit_new");
        } else if (id == 180) {
            markStepDone("_castle_guide_click_unlock_button_new");
        } else if (id == 190) {
            markStepDone("_castle_guide_steal_fruit_new");
        }

    }
    /**
     * Accepts an unprefixed step key and stores the shown flag under the current member's full
     * key.
     */
    public void markStepDone(String key) {
        setShownFlag(prefixKey(key));
    }


    /**
     * 获取尚未完成的引导
     * @return 剩余引导的ID数组（从低到高排序）
     */
    public int[] getRemainingIds() {
        // The first unset farm flag in chain order decides the result, and later flags are not
        // checked. For example, if choose-seed and drag are set but harvest is not, the result is
        // {50, 60, 70}. Once all five farm flags are set, the unlock-fruit flag alone decides
        // between {170, 180} and an empty array.
        if (!isFullKeyShown(prefixKey("_castle_guide_choose_seed_new"))) {
            return new int[]{30 , 40 , 50 , 60 , 70};
        } else if (!isFullKeyShown(prefixKey("_castle_guide_drag_farm_new"))) {
            return new int[]{40 , 50 , 60 , 70};
        } else if (!isFullKeyShown(prefixKey("_castle_guide_swipe_harvest_new"))) {
            return new int[]{50 , 60 , 70};
        } else if (!isFullKeyShown(prefixKey("_castle_guide_farm_again_1_new"))) {
            return new int[]{60 , 70};
        } else if (!isFullKeyShown(prefixKey("_castle_guide_farm_again_2_new"))) {
            return new int[]{70};
        } else if (!isFullKeyShown(prefixKey("_castle_guide_unlock_fresh_fruit_new"))) {
            return new int[]{170 , 180};
        } else {
            return new int[]{};
        }
    }

    /**
     * 根据引导步骤 Key 加入引导队列, 并做去重与过滤处理
     *
     * @param key 引导步骤 Key
     */
    public void enqueue(String key) {
        // The shown check and the duplicate check both use the full key, which is the same form
        // nextStep later looks up in the map.
        String fullKey = prefixKey(key);
        // 如果已经显示过，则不再加入队列
        if (isFullKeyShown(fullKey)) {
            return;
        }
        // 避免重复入队
        if (!pendingQueue.contains(fullKey)) {
            // Each key is queued at most once. A key whose flag is already set is never queued, so
            // nextStep only returns hints that were unshown when they were enqueued.
            pendingQueue.offer(fullKey);
        }
    }

    /**
     * 根据步骤 ID 获取对应的带前缀引导步骤 key
     *
     * @param id 步骤 ID
     * @return 带前缀的引导步骤 key；找不到时返回空字符串
     */
    public String getKeyById(int id) {
        // Ids are unique across the map, so HashMap's unordered iteration still finds the single
        // matching entry.
        for (Map.Entry<String, GuideHint> entry : steps.entrySet()) {
            if (entry.getValue().id == id) {
                return entry.getValue().key;
            }
        }
        // Returned when no hint has the given id.
        return "";
    }

    /**
     * 展示某一条引导的处理逻辑
     * @param guideViewHelper 通用引导视图帮助类
     * @param guideGroup 父容器布局
     * @param guideHint 引导数据
     *
     */
    public void showStep(GuideViewHelper guideViewHelper, ViewGroup guideGroup, GuideHint guideHint) {
        // Skips null hints, hints without a key, and hints whose flag is already set, so a hint
        // that is marked shown between enqueue and display is not shown.
        if (guideHint == null || StringUtils2.isEmpty(guideHint.key) || isFullKeyShown(guideHint.key)) {
            return;
        }
        // The hint key was prefixed in initSteps, so it is compared below with freshly prefixed
        // constants.
        String fullKey = guideHint.key;
        guideViewHelper.showGuide(guideGroup);
        //设置引导提示的位置
        guideViewHelper.setGuidePosition(guideHint.leftPosDp, guideHint.topPosDp, guideHint.bottomPosDp, guideHint.centerHorizontal);
        //设置引导显示文字
        guideViewHelper.setGuideText(guideHint.text);
        // The callback gets this manager, the full key, the helper and the container. It is set
        // before the per-key setup that follows.
        guideViewHelper.setGuideListener(new GuideDismissCallback(this, fullKey, guideViewHelper, guideGroup));
        //设置引导箭头位置
        if (fullKey.equals(prefixKey("_castle_introduction_new"))) {
            // The arrow is placed by key. The introduction hint only calls refreshGuide. Any key
            // not listed here, including the farm chain keys, falls through to
            // setTriangleAtLeft(false).
            guideViewHelper.refreshGuide();
        } else if (fullKey.equals(prefixKey("_castle_guide_lobby_new")) || fullKey.equals(prefixKey("_castle_guide_join_hall_new")) || fullKey.equals(prefixKey("_castle_guide_click_unlock_button_new")) || fullKey.equals(prefixKey("_castle_guide_invite_friends_new"))) {
            guideViewHelper.setTriangleAtCenter(false);
        } else if (fullKey.equals(prefixKey("_castle_guide_garden_new")) || fullKey.equals((prefixKey("_castle_guide_click_great_hall_new")))) {
            guideViewHelper.setTriangleAtCenter(true);
        } else if (fullKey.equals(prefixKey("_castle_guide_become_cp_new")) || fullKey.equals(prefixKey("_castle_guide_click_go_farm_new"))) {
            guideViewHelper.setTriangleAtLeft(true);
        } else {
            guideViewHelper.setTriangleAtLeft(false);
        }

        // These five keys get a transparent background; every other key gets
        // setBgTransparent(false).
        if (fullKey.equals(prefixKey("_castle_guide_recommend_new")) || fullKey.equals(prefixKey("_castle_introduction_new")) || fullKey.equals(prefixKey("_castle_guide_bedroom_cp_new")) || fullKey.equals(prefixKey("_castle_guide_host_cp_new")) || fullKey.equals(prefixKey("_castle_guide_click_unlock_button_new"))) {
            guideViewHelper.setBgTransparent(true);
        } else {
            guideViewHelper.setBgTransparent(false);
        }

        if (fullKey.equals(prefixKey("_castle_guide_become_cp_new"))) {
            GuideViewBecomeCP guideViewBecomeCP = new GuideViewBecomeCP(guideGroup.getContext());
            FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Placed relative to the hint's own top. With topPosDp 500 for this hint, the margin
            // is 598 dp.
            linkParams.topMargin = DimensionUtils.dpToPx(App.getAppContext(), guideHint.topPosDp + 98);
            linkParams.gravity = Gravity.CENTER_HORIZONTAL;
            guideViewHelper.setTargetView(guideViewBecomeCP, linkParams);
        } else if (fullKey.equals(prefixKey("_castle_guide_lobby_new"))) {
            ImageView guide_target = new ImageView(guideGroup.getContext());
            guide_target.setImageResource(R.drawable.bg_castle_guide_hall);
            // A fixed 340 x 240 dp image, centred horizontally and 125 dp from the top.
            FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(DimensionUtils.dpToPx(guideGroup.getContext(), 340.0F), DimensionUtils.dpToPx(App.getAppContext(), 240.0F));
            linkParams.gravity = Gravity.CENTER_HORIZONTAL;
            linkParams.topMargin = DimensionUtils.dpToPx(guideGroup.getContext(), 125.0F);
            guideViewHelper.setTargetView(guide_target, linkParams);
        } else if (fullKey.equals(prefixKey("_castle_guide_garden_new"))) {
            ImageView guide_target = new ImageView(guideGroup.getContext());
            // The same width * 690 / 1080 pixel height used for the garden hint's bottomPosDp in
            // initSteps. The target sits 50 dp above the bottom and spans the full width.
            int h = DimensionUtils.getDisplayWidth(App.getAppContext()) * 690 / 1080;
            guide_target.setBackgroundResource(R.drawable.bg_castle_guide_garden);
            FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            linkParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            linkParams.bottomMargin = DimensionUtils.dpToPx(guideGroup.getContext(), 50.0F);
            guideViewHelper.setTargetView(guide_target, linkParams);
        } else if (fullKey.equals(prefixKey("_castle_guide_click_go_farm_new"))) {
            GuideViewClickGo2Farm guideViewGo2Farm = new GuideViewClickGo2Farm(guideGroup.getContext());
            guideViewHelper.setTargetView(guideViewGo2Farm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // For this key and for the great hall, go-back and unlock keys, click-dismiss is
            // turned off on the helper. Clicks are then routed through a dedicated listener that
            // receives this manager, the target view, the helper, the container and the full key.
            guideViewHelper.setCanClickDismiss(false);
            guideViewGo2Farm.getClickView().setOnClickListener(new FarmGuideClickListener(this, guideViewGo2Farm, guideViewHelper, guideGroup, fullKey));
        } else if (fullKey.equals(prefixKey("_castle_guide_click_great_hall_new"))) {
            GuideViewClickGo2Hall guideViewClickGo2Hall = new GuideViewClickGo2Hall(guideGroup.getContext());
            FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linkParams.gravity = Gravity.CENTER_HORIZONTAL;
            guideViewHelper.setTargetView(guideViewClickGo2Hall, linkParams);
            guideViewHelper.setCanClickDismiss(false);
            guideViewClickGo2Hall.getClickView().setOnClickListener(new HallGuideClickListener(this, guideViewClickGo2Hall, guideViewHelper, guideGroup, fullKey));
        } else if (fullKey.equals(prefixKey("_castle_guide_go_back_castle_new"))) {
            GuideViewGoBackCastle guideViewGoBackCastle = new GuideViewGoBackCastle(guideGroup.getContext());
            guideViewHelper.setTargetView(guideViewGoBackCastle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            guideViewHelper.setCanClickDismiss(false);
            // Unlike the other click-driven targets, the listener is set on the target view itself
            // rather than on its getClickView().
            guideViewGoBackCastle.setOnClickListener(new CastleGuideClickListener(this, guideViewGoBackCastle, guideViewHelper, guideGroup, fullKey));
        } else if (fullKey.equals(prefixKey("_castle_guide_join_hall_new"))) {
            GuideViewJoinHall guideViewJoinHall = new GuideViewJoinHall(guideGroup.getContext());
            FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 50 dp above the hint's top. With topPosDp 435 this gives 385 dp.
            linkParams.topMargin = DimensionUtils.dpToPx(guideGroup.getContext(), guideHint.topPosDp - 50);
            linkParams.gravity = Gravity.CENTER_HORIZONTAL;
            guideViewHelper.setTargetView(guideViewJoinHall, linkParams);
        } else if (fullKey.equals(prefixKey("_castle_guide_click_unlock_button_new"))) {
            GuideViewUnlock guideViewUnlock = new GuideViewUnlock(guideGroup.getContext());
            FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linkParams.gravity = Gravity.CENTER_HORIZONTAL;
            guideViewHelper.setTargetView(guideViewUnlock, linkParams);
            guideViewHelper.setCanClickDismiss(false);
            guideViewUnlock.getClickView().setOnClickListener(new UnlockGuideClickListener(this, guideViewUnlock, guideViewHelper, guideGroup, fullKey));
        }
        // Runs for every key that passed the early return, including keys that set no target view
        // above.
        guideViewHelper.show();
    }






    /**
     * 为引导步骤key添加用户ID前缀
     * 格式：{userId}{key}
     */
    public String prefixKey(String key) {
        // Called on every use, so the prefix follows the member id current at the time of the
        // call. For example, member 123 and "_castle_guide_garden_new" give
        // "123_castle_guide_garden_new".
        long userId = UserInfoManager.getInstance().getMemberId();
        return userId + key;
    }
}
