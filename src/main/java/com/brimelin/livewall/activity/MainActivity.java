/*
 * Main screen: a two-page ViewPager holding the content list and the favorites list, with two tab
 * layouts kept in step through currentPagePosisiton. A tab tap moves the pager and recolors both
 * tabs, and a swipe recolors them through onPageSelected. The overflow popup opens store pages,
 * and Back starts BaseActivity's exit dialog instead of closing the screen.
 */
package com.brimelin.livewall.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.brimelin.livewall.R;
import com.brimelin.livewall.adapter.SectionsPagerAdapter;
import com.brimelin.livewall.fragment.ListContentFragment;
import com.brimelin.livewall.fragment.ListFavoriteFragment;

public class MainActivity extends BaseActivity {

    /**
     * Anchor view for the overflow popup menu.
     */
    private View layoutTopMenu;
    private ViewPager viewPager;
    private LinearLayout tab1, tab2;
    /**
     * Index of the shown page, 0 or 1; it starts at 0 and is updated by tab taps and by swipes, so
     * a tap on the current tab does nothing.
     */
    private int currentPagePosisiton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        needValidationShowBanner = true;
        // super.onCreate sets the activity_main layout, so every findViewById below must come
        // after it.
        super.onCreate(savedInstanceState);
        setColorStatusBar(getResources().getColor(R.color.bg_curve));
        layoutTopMenu = findViewById(R.id.layout_more);
        layoutTopMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTopMenu();
            }
        });

        tab1 = (LinearLayout) findViewById(R.id.layout_tab1);
        tab2 = (LinearLayout) findViewById(R.id.layout_tab2);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setupViewPager(viewPager);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCurrentItem also triggers onPageSelected, which repeats the same recoloring
                // and position update.
                if (currentPagePosisiton!=0) {
                    viewPager.setCurrentItem(0);
                    setTabColorChanged(tab1,true);
                    setTabColorChanged(tab2,false);
                    currentPagePosisiton=0;
                }
            }
        });

        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPagePosisiton!=1) {
                    viewPager.setCurrentItem(1);
                    setTabColorChanged(tab2,true);
                    setTabColorChanged(tab1,false);
                    currentPagePosisiton=1;
                }
            }
        });
    }

    /**
     * Colors every TextView and ImageView that is a direct child of the tab:
     * colorPrimaryTemplateFlat when active, grey_60 otherwise. Nested views and other child types
     * are left as they are.
     */
    private void setTabColorChanged(LinearLayout linearLayout, boolean isActive) {
        int color;
        if (isActive) {
            color = R.color.colorPrimaryTemplateFlat;
        } else {
            color = R.color.grey_60;
        }

        for (int i=0;linearLayout.getChildCount()>i;i++) {
            View childLayout = linearLayout.getChildAt(i);
            // Text takes the color directly, while icons get a SRC_IN filter so their shape is
            // filled with the new color.
            if (childLayout instanceof TextView) {
                ((TextView)childLayout).setTextColor(getResources().getColor(color));
            } else if (childLayout instanceof ImageView) {
                ((ImageView)childLayout).setColorFilter(ContextCompat.getColor(MainActivity.this, color), PorterDuff.Mode.SRC_IN);
            }
        }
    }
    /**
     * Sets the first tab's label; the layout must contain a TextView with id tv_tab_1.
     */
    public void updateTabTitle(String title) {
        ((TextView)findViewById(R.id.tv_tab_1)).setText(title);
    }

    /**
     * The addFragment order fixes the page indexes: 0 is the content list and 1 is favorites,
     * matching tab1 and tab2.
     */
    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ListContentFragment(),getString(R.string.tabs_title_1));
        adapter.addFragment(new ListFavoriteFragment(),getString(R.string.tabs_title_2));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tap handlers' position check correct after a swipe.
                currentPagePosisiton = position;
                if (position==0) {
                    setTabColorChanged(tab1,true);
                    setTabColorChanged(tab2,false);
                } else {
                    setTabColorChanged(tab1,false);
                    setTabColorChanged(tab2,true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rate app opens this package's store page, falling back to the web page; any other item opens
     * the URI held in the more_app string. Returning true marks the click as handled.
     */
    private void showTopMenu() {
        PopupMenu popupMenu = new PopupMenu(this,layoutTopMenu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId()==R.id.menu_rateapp) {
                    final String appPackageName  = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {
                    String moreapp = getString(R.string.more_app);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreapp)));
                }
                return true;
            }
        });
        popupMenu.inflate(R.menu.menu_main);
        popupMenu.show();
    }

    @Override
    public int contentXmlLayout() {
        return R.layout.activity_main;
    }


    /**
     * Only on Lollipop and later. A white bar gets dark status icons on M and later; below M the
     * bar turns black instead, because the light-icon flag needs M. Any other color sets the
     * immersive sticky flag.
     */
    protected void setColorStatusBar (int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            if (color==Color.WHITE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.setStatusBarColor(Color.BLACK);
                }
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * Back does not close the activity directly; it starts BaseActivity's exit flow, where the
     * dialog's button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        prepareDialogExit();
    }
}
