/*
 * Shows a member's personal details as one label group and their character and appearance tags as
 * a second group, with an expand toggle that trims or restores the character tags. Detail values
 * go into a keyed map through putInfo and are read back in a fixed order into the label adapter.
 * Character tag names are kept in an array so that both the trimmed and the full sets can be
 * rebuilt. setCharacterAppearanceTags also posts a PersonalInfoLayoutChecker to run half a second
 * later.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.profile.model.MemberDetail;
import com.za.youth.ui.profile.model.UserTag;
import com.za.youth.widget.TagGroup;
import com.za.youth.widget.label_layout.LabelLayout;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AutoProfilePersonalInfoLayout extends LinearLayout implements View.OnClickListener {
    LabelLayout personalInfoLabels;
    TagGroup characterTags;
    TextView expandTextView;
    long memberId;
    /**
     * 个人信息
     */
    private HashMap<String, String> infoMap = new HashMap<>();
    /**
     * The full character tag names from the last non-empty setCharacterAppearanceTags call; null
     * before that, and left unchanged by collapsing.
     */
    private String[] tagNames;
    boolean expanded = false;

    public AutoProfilePersonalInfoLayout(Context context) {
        this(context, null);
    }

    public AutoProfilePersonalInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoProfilePersonalInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        findViews();
        setExpandListener();
    }

    private void setExpandListener() {
        ViewUtils.setOnClickListener(expandTextView, this);
    }

    private void findViews() {
        personalInfoLabels = (LabelLayout) findViewById(R.id.personal_info_tag_group);
        characterTags = (TagGroup) findViewById(R.id.character_appearance_tag_group);
        expandTextView = (TextView) findViewById(R.id.tag_expand_tv);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_personal_info_layout, this);
    }

    /**
     * 设置性格外貌数据
     */
    public void setCharacterAppearanceTags(MemberDetail memberDetail) {
        List<UserTag> tags = new ArrayList<>();

        // Only the first two tag groups are merged, first then second. Null groups, null lists and
        // empty lists are skipped, and any further groups are ignored.
        if (memberDetail.userTags != null && memberDetail.userTags.size() > 0) {
            if (memberDetail.userTags.get(0) != null && memberDetail.userTags.get(0).tags != null && memberDetail.userTags.get(0).tags.size() > 0) {
                tags.addAll(memberDetail.userTags.get(0).tags);
            }
            if (memberDetail.userTags.size() > 1) {
                if (memberDetail.userTags.get(1) != null && memberDetail.userTags.get(1).tags != null && memberDetail.userTags.get(1).tags.size() > 0) {
                    tags.addAll(memberDetail.userTags.get(1).tags);
                }
            }
        }

        if (tags.size() > 0) {
            characterTags.setVisibility(VISIBLE);
            tagNames = new String[tags.size()];
            for (int i = 0; i < tagNames.length; i++) {
                tagNames[i] = tags.get(i).tagName;
            }
            characterTags.setTags(tagNames);
        } else {
            // With no tags the group is hidden, but tagNames keeps whatever an earlier call set.
            characterTags.setVisibility(GONE);
        }

        // Posted after the tags are set, so the checker runs on this layout 500 ms later.
        postDelayed(new PersonalInfoLayoutChecker(this), 500);
    }

    /**
     * 根据不同标签的展开状态，设置所需标签数量
     */
    final void applyExpansion(boolean expand) {
        if (!expand) {
            // Collapsed mode allows four lines across both groups together: personal info keeps
            // all of its lines and the character tags get the rest. Example: one personal line
            // leaves three lines, so the count stored at index 2 of getLineNums is used as the
            // number of tags to keep.
            int personalInfoLine = personalInfoLabels.getFlexLines().size();
            // With four or more personal-info lines, the character tags are left untouched.
            if (personalInfoLine < 4) {
                int characterTags2Line = 4 - personalInfoLine;
                SparseIntArray array = characterTags.getLineNums();
                if (array == null) {
                    return;
                }
                int num = array.get(characterTags2Line - 1, 0);
                // A missing or zero count returns early instead of showing no tags at all.
                if (num == 0) {
                    return;
                }
                characterTags.setTags(Arrays.copyOfRange(tagNames, 0, num));
            }

        } else {
            // Expanding restores the full array; it is skipped when no tags were ever set.
            if (tagNames != null && tagNames.length > 0) {
                characterTags.setTags(tagNames);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_expand_tv:
                expanded = !expanded;
                applyExpansion(expanded);
                if (expanded) {
                    expandTextView.setText("收起全部标签");
                } else {
                    expandTextView.setText("展开全部标签");
                }
                break;
            default:
                break;
        }
    }

    public void setPersonalInfo(MemberDetail memberDetail) {
        // 设置个人信息
        putInfo("城市", memberDetail.workCityStr);
        putInfo("星座", memberDetail.constellation);
        putInfo("身高", memberDetail.heightStr);
        putInfo("体重", memberDetail.weightStr);
        putInfo("学校", memberDetail.finishSchool);
        this.memberId = memberDetail.memberID;
        // The id string is never empty, so the map always has entries after this call and the
        // label group is made visible.
        putInfo("视否号", String.valueOf(this.memberId));

        if (infoMap.size() > 0) {
            personalInfoLabels.setVisibility(VISIBLE);
            setupPersonalInfoAdapter();
        }
    }

    private void setupPersonalInfoAdapter() {
        if (infoMap.size() <= 0) {
            return;
        }
        List<String> list = collectInfoValues();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The same array is passed to the adapter for both arguments.
        String[] names = list.toArray(new String[list.size()]);
        PersonalTagAdapter adapter = new PersonalTagAdapter(this, names, names);
        personalInfoLabels.setAdapter(adapter);
    }

    /**
     * 个人资料
     */
    public void putInfo(String infoKey, String value) {
        infoMap.put(infoKey, value);
    }

    /**
     * 个人信息收集
     */
    private List<String> collectInfoValues() {
        // Only the six known keys are read, in the fixed order city, constellation, height,
        // weight, school, id, whatever the HashMap's iteration order. Other keys added through
        // putInfo are never shown. Null or empty values are skipped, so a missing height simply
        // leaves that label out.
        if (infoMap.size() == 0) {
            return null;
        }
        List<String> items = new ArrayList<>();
        if (infoMap.containsKey("城市")) {
            if (!StringUtils2.isEmpty(infoMap.get("城市"))) {
                items.add(infoMap.get("城市"));
            }
        }
        if (infoMap.containsKey("星座")) {
            if (!StringUtils2.isEmpty(infoMap.get("星座"))) {
                items.add(infoMap.get("星座"));
            }
        }
        if (infoMap.containsKey("身高")) {
            if (!StringUtils2.isEmpty(infoMap.get("身高"))) {
                items.add(infoMap.get("身高"));
            }
        }
        if (infoMap.containsKey("体重")) {
            if (!StringUtils2.isEmpty(infoMap.get("体重"))) {
                items.add(infoMap.get("体重"));
            }
        }
        if (infoMap.containsKey("学校")) {
            if (!StringUtils2.isEmpty(infoMap.get("学校"))) {
                items.add(infoMap.get("学校"));
            }
        }
        if (infoMap.containsKey("视否号")) {
            if (!StringUtils2.isEmpty(infoMap.get("视否号"))) {
                items.add(infoMap.get("视否号"));
            }
        }
        return items;
    }

}
