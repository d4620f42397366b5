/*
 * Shows the saved favourites in a three-column masonry grid with an empty-state label, and redraws
 * them whenever a local broadcast says the favourites changed. Each redraw reads the list afresh
 * from ContentDataset's preferences, so the grid matches the stored JSON. The receiver is
 * registered when the view is created and unregistered when it is destroyed, which ties it to the
 * views it touches.
 */
package com.brimelin.livewall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brimelin.livewall.R;
import com.brimelin.livewall.activity.BaseActivity;
import com.brimelin.livewall.config.Constant;
import com.brimelin.livewall.controller.ContentController;
import com.brimelin.livewall.entity.Content;
import com.brimelin.livewall.net.flask.masonry.MasonryGridView;
import com.brimelin.livewall.util.ContentDataset;

import java.util.List;

public class ListFavoriteFragment extends Fragment {

    private LinearLayout layoutMasonryGridView;
    private MasonryGridView masonryGridView;
    private TextView tvEmpty;
    private ContentController contentController;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Sent by WallpaperActivity after a favourite toggle.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            displayFavorites();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_listfavorite, container, false);
        // The host activity must be a BaseActivity or this cast fails.
        contentController = new ContentController((BaseActivity) getActivity());
        tvEmpty = viewRoot.findViewById(R.id.tv_empty);
        layoutMasonryGridView = viewRoot.findViewById(R.id.linear_favorite);
        masonryGridView = new MasonryGridView(getContext(), 3);
        layoutMasonryGridView.addView(masonryGridView);
        displayFavorites();

        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(refreshReceiver, new IntentFilter(Constant.BROADCAST_REFRESH_LIST_FAV));
        return viewRoot;
    }

    private void displayFavorites() {
        final List<Content> listFavorites = ContentDataset.getInstance().getListFavorites(getContext());
        // The label is set at once from the list just read, while the items follow in the posted
        // runnable.
        tvEmpty.setVisibility(listFavorites.isEmpty() ? View.VISIBLE : View.GONE);
        // the items' heights follow the measured width
        layoutMasonryGridView.post(new Runnable() {
            @Override
            public void run() {
                // Clearing first lets a refresh replace the grid; removeAllViews also zeroes the
                // column heights, so placement starts over.
                masonryGridView.removeAllViews();
                for (int a = 0; a < listFavorites.size(); a++) {
                    contentController.addItemWallpaperView(listFavorites.get(a), layoutMasonryGridView, masonryGridView);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView; without it a later broadcast would reach views
        // that are gone.
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }
}
