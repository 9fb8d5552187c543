/*
 * A test screen lists room entries and lets the user pick one or type a room ID. A RoomPresenter
 * created in init is asked to load the entries each time the screen resumes, and it hands them
 * back through setRoomInfos, which refills the roomInfos list behind the adapter. Tapping a row
 * copies that entry into roomIdEdit, and the confirm button checks that the field is not empty.
 * The two listener classes read roomInfos and roomIdEdit directly, so those fields are
 * package-visible.
 */
package com.za.youth.ui.setting.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.ui.setting.presenter.RoomPresenter;
import com.za.youth.ui.setting.view.RoomView;
import com.talreren.base.frame.activity.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class O2OTestRoomActivity extends BaseTitleActivity implements RoomView {
    private RoomPresenter presenter;
    private ListView roomInfoList;
    /**
     * The adapter wraps this exact list, so it is cleared and refilled in place and never
     * replaced; replacing it would leave the adapter showing the old list.
     */
    ArrayList<String> roomInfos = new ArrayList<>();
    EditText roomIdEdit;
    private TextView confirmButton;
    private RoomInfoAdapter adapter;

    @Override
    public void bindListener() {
        confirmButton.setOnClickListener(new RoomConfirmClickListener(this));
    }


    @Override
    public void setRoomInfos(ArrayList<String> rooms) {
        // Each delivery replaces all rows. rooms must not be roomInfos itself, because clear()
        // would empty it before addAll copies anything.
        roomInfos.clear();
        roomInfos.addAll(rooms);
        // The adapter is created in setupAdapter, so this needs onResume to have run first.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void findViews() {
        roomInfoList = (ListView) find(R.id.txt_room_info);
        roomIdEdit = (EditText) find(R.id.edit_room_id);
        confirmButton = (TextView) find(R.id.btn_confirm);
    }

    @Override
    public void init() {
        presenter = new RoomPresenter(this);
    }

    @Override
    public void initViewData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume builds a fresh adapter over the same list and reloads the entries, so
        // returning to the screen refreshes the rows.
        setupAdapter();
    }

    public void setupAdapter() {
        adapter = new RoomInfoAdapter(O2OTestRoomActivity.this, R.layout.fruit_item_layout, roomInfos);
        roomInfoList.setAdapter(adapter);
        // The load is started only after the adapter is attached, because setRoomInfos notifies
        // this adapter.
        presenter.loadRoomInfos();
        roomInfoList.setOnItemClickListener(new RoomItemClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_o2o_zartc_room;
    }

    public class RoomInfoAdapter extends ArrayAdapter<String> {
        private int layoutId;

        public RoomInfoAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            layoutId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String fruit = getItem(position);

            View view;
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder as its tag, so only new rows are
            // inflated and looked up.
            if (convertView == null) {
                // inflate()第二个参数是指定View的根元素，传入null表示不指定
                view = LayoutInflater.from(getContext()).inflate(layoutId, null);

                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_fruit);

                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.nameView.setText(fruit);
            return view;
        }

        class ViewHolder {
            TextView nameView;
        }
    }
}
