/*
 * Shows a description card for one castle scene: an icon, a headline and up to five description
 * lines. Callers fill a Builder, normally with a context and a scene type, and build() passes that
 * Builder to a new dialog. initData fills the Builder from string and drawable resources for scene
 * types 1, 2 and 3, then copies its fields into the views that initViews looked up. Any other type
 * shows whatever the caller set on the Builder. The close icon dismisses the dialog.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.za.youth.R;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

/***********************************
 * 城堡的介绍
 ************************************/

public class CastleSceneDialog extends CommonDialog implements View.OnClickListener {
    /**
     * Holds the content. initData both writes and reads it, so for known scene types the resource
     * values replace what the caller set.
     */
    private Builder builder;
    private ImageView closeView;
    private ImageView iconView;
    private TextView sceneTipView;
    private TextView desc1View, desc2View, desc3View, desc4View, desc5View;

    public CastleSceneDialog(Builder builder, @NonNull Context context) {
        super(context, false);
        this.builder = builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_castle_scene_description;
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClickListener(closeView, this);
    }

    @Override
    protected int getContentWidth() {
        // The content width is fixed at 315 dp, converted to pixels for the current screen
        // density.
        return DimensionUtils.dpToPx(getContext(), 315.0F);
    }

    @Override
    protected void initData() {
        // A null Builder leaves every view as the layout defines it.
        if (builder == null) {
            return;
        }
        // Types 1, 2 and 3 choose the bedroom, hall and farm resources. Only type 2 sets desc5, so
        // for types 1 and 3 the fifth line shows the caller's desc5, which is null unless it was
        // set.
        switch (builder.sceneType){
            case 1:
                builder.setImageRes(R.drawable.icon_scene_bedroom);
                builder.setDescription(getContext().getString(R.string.castle_bedroom_description));
                builder.setDesc1(getContext().getString(R.string.castle_bedroom_desc1));
                builder.setDesc2(getContext().getString(R.string.castle_bedroom_desc2));
                builder.setDesc3(getContext().getString(R.string.castle_bedroom_desc3));
                builder.setDesc4(getContext().getString(R.string.castle_bedroom_desc4));
                break;
            case 2:
                builder.setImageRes(R.drawable.icon_secen_hall);
                builder.setDescription(getContext().getString(R.string.castle_hall_description));
                builder.setDesc1(getContext().getString(R.string.castle_hall_desc1));
                builder.setDesc2(getContext().getString(R.string.castle_hall_desc2));
                builder.setDesc3(getContext().getString(R.string.castle_hall_desc3));
                builder.setDesc4(getContext().getString(R.string.castle_hall_desc4));
                builder.setDesc5(getContext().getString(R.string.castle_hall_desc5));
                break;
            case 3:
                builder.setImageRes(R.drawable.icon_secne_farm);
                builder.setDescription(getContext().getString(R.string.castle_farm_description));
                builder.setDesc1(getContext().getString(R.string.castle_farm_desc1));
                builder.setDesc2(getContext().getString(R.string.castle_farm_desc2));
                builder.setDesc3(getContext().getString(R.string.castle_farm_desc3));
                builder.setDesc4(getContext().getString(R.string.castle_farm_desc4));
                break;
        }
        // For an unknown scene type, imageRes keeps the caller's value, which is 0 if never set.
        iconView.setImageResource(builder.imageRes);
        sceneTipView.setText(builder.description);
        desc1View.setText(builder.desc1);
        desc2View.setText(builder.desc2);
        desc3View.setText(builder.desc3);
        desc4View.setText(builder.desc4);
        desc5View.setText(builder.desc5);
    }

    @Override
    protected void initViews() {
        closeView = (ImageView) findViewById(R.id.close_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        sceneTipView = (TextView) findViewById(R.id.tv_scene_tip);
        desc1View = (TextView) findViewById(R.id.tv_desc_1);
        desc2View = (TextView) findViewById(R.id.tv_desc_2);
        desc3View = (TextView) findViewById(R.id.tv_desc_3);
        desc4View = (TextView) findViewById(R.id.tv_desc_4);
        desc5View = (TextView) findViewById(R.id.tv_desc_5);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Holds the content fields, with setters that return this for chaining. The fields are
     * package-private so the dialog reads them directly.
     */
    public static final class Builder {
        /**
         * build() passes this to the dialog's constructor, so setContext must be called before
         * build.
         */
        Context context;
        /**
         * 1 is bedroom, 2 is hall and 3 is farm; any other value skips the resource lookup in
         * initData.
         */
        int sceneType;
        int imageRes;
        String description, desc1, desc2, desc3, desc4, desc5;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setDesc3(String desc3) {
            this.desc3 = desc3;
            return this;
        }

        public Builder setDesc4(String desc4) {
            this.desc4 = desc4;
            return this;
        }

        public Builder setDesc5(String desc5) {
            this.desc5 = desc5;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDesc1(String desc1) {
            this.desc1 = desc1;
            return this;
        }

        public Builder setDesc2(String desc2) {
            this.desc2 = desc2;
            return this;
        }

        public Builder setSceneType(int sceneType) {
            this.sceneType = sceneType;
            return this;
        }

        /**
         * Each call creates a new dialog that shares this Builder, so the Builder's contents at
         * the moment the dialog's initData runs are what it shows.
         */
        public CastleSceneDialog build() {
            return new CastleSceneDialog(this, context);
        }
    }
}
