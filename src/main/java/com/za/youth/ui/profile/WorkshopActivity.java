/*
 * Shows the members of the castle's rooms. initViewData puts up a loading toast and asks
 * WorkshopPresenter for page 1. The presenter, built with this activity as its view, answers
 * through showProfile, which clears the toast and gives the rooms to the adapter. Taps go to
 * WorkshopItemClickListener, which is given this activity and its two report fields.
 */
package com.za.youth.ui.profile;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.profile.adapter.WorkshopAdapter;
import com.za.youth.ui.profile.model.CastleRooms;
import com.za.youth.ui.profile.presenter.WorkshopPresenter;
import com.za.youth.ui.profile.view.ProfileInfoView;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.LoadingToast;

/**
 * The members of the castle's rooms (route /profile/WorkshopActivity, extras source and castle_grade);
 * a tap opens the member's profile.
 */
public class WorkshopActivity extends BaseTitleActivity implements ProfileInfoView {
    private RecyclerView recyclerView;
    private WorkshopAdapter adapter;
    private WorkshopPresenter presenter;

    int reportSource;
    int reportExtra;

    @Override
    public int getLayoutId() {
        return R.layout.activity_workshop;
    }

    @Override
    public void findViews() {
        recyclerView = find(R.id.workshop_recycler_view);
    }

    @Override
    public void init() {
        reportSource = getIntent().getIntExtra("source", 0);
        // The castle_grade extra is kept as reportExtra; both extras default to 0 when they are
        // missing.
        reportExtra = getIntent().getIntExtra("castle_grade", 0);
        presenter = new WorkshopPresenter(this);
        adapter = new WorkshopAdapter();
    }

    @Override
    public void initViewData() {
        setTitle("城堡成员");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The toast goes up before the request, so it covers the whole wait for page 1.
        LoadingToast.showLoading(this);
        presenter.loadWorkshopList(1);
    }

    @Override
    public void bindListener() {
        adapter.setListener(new WorkshopItemClickListener(this));
    }

    @Override
    public void hideLoading() {
        LoadingToast.hideLoading(this);
    }

    @Override
    public void showProfile(CastleRooms rooms) {
        // The toast is cleared before the rooms are handed over, so it never stays on top of the
        // filled list.
        hideLoading();
        adapter.setRooms(rooms);
    }
}
