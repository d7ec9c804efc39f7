/*
 * Hosts the navigation graph beside a side drawer whose items drive navigation, and mirrors the
 * player in the drawer header and in a control bar shown in the toolbar menu. initViews sets the
 * top-level destinations, the drawer listener, the drawer and header sizes, and inflates the
 * control bar. onCreateOptionsMenu then attaches that bar, so it relies on initViews having run.
 * PlayState and NowPlaying events arrive on the main thread and refresh the icons, texts and
 * covers. Each destination change re-checks the drawer items, and the activity removes itself as a
 * destination listener in onDestroy.
 */
package com.torlarex.dudu.fm2.ui.main;

import app.ui.theme.ThemeUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.ui.ActionBarOnDestinationChangedListener;
import androidx.navigation.ui.AppBarConfiguration;

import butterknife.BindView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import app.player.model.NowPlaying;
import app.player.model.PlayState;
import app.player.model.PlayerController;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.ui.BaseActivity;
import com.torlarex.dudu.fm2.ui.fav.FavActivity;
import com.torlarex.dudu.fm2.ui.playing.PlayingActivity;
import com.torlarex.dudu.fm2.ui.set.SetActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity
        implements NavController.OnDestinationChangedListener {


    /**
     * Filled by MainActivity_ViewBinding as a required view, so binding throws if the layout lacks
     * this id.
     */
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer_layout;

    @BindView(R.id.nav_view)
    public NavigationView nav_view;

    /**
     * Built in initViews; onSupportNavigateUp reads its drawer and top-level set, so it must exist
     * before the up button is used.
     */
    public AppBarConfiguration appBarConfiguration;


    /**
     * Found in the drawer's first header view in initViews and rewritten by the NowPlaying
     * handler.
     */
    public TextView headerTitle;

    public TextView headerSubtitle;

    public ImageView navHeaderImage;

    /**
     * Inflated with no parent in initViews, then set as the action view of an always-shown toolbar
     * menu item.
     */
    public View playerControlView;

    /**
     * Switched between pause and play icons by the PlayState handler.
     */
    public ImageView playPauseButton;

    public ImageView playerCoverImage;

    public TextView playerTitle;

    /**
     * One listener for all five control-bar views, dispatching on view id. The cover and title
     * have no case of their own and fall to default.
     */
    public View.OnClickListener playerControlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.player_btn_prev:
                    PlayerController.Holder.INSTANCE.player.playPre();
                    break;

                case R.id.player_btn_next:
                    PlayerController.Holder.INSTANCE.playNext();
                    break;

                case R.id.player_btn_play_pause:
                    PlayerController.Holder.INSTANCE.togglePlayPause();
                    break;

                default:
                    // The cover or title opens the now-playing screen only while something plays;
                    // otherwise the click does nothing.
                    if(PlayerController.Holder.INSTANCE.isPlaying()){
                        startActivity(new Intent(MainActivity.this, PlayingActivity.class));
                    }
            }
        }
    };

    /**
     * Returns true when this method acted itself. Otherwise super.onSupportNavigateUp() decides.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = ThemeUtils.findNavController(this, R.id.nav_host_fragment);
        AppBarConfiguration configuration = this.appBarConfiguration;
        DrawerLayout drawerLayout = configuration.getDrawerLayout();
        NavDestination currentDestination = navController.getCurrentDestination();
        Set<Integer> topLevelDestinations = configuration.getTopLevelDestinations();
        boolean handled;
        // On a top-level destination the drawer opens instead of navigating up
        if (drawerLayout != null && currentDestination != null && ThemeUtils.containsAncestorKey(currentDestination, topLevelDestinations)) {
            drawerLayout.openDrawer(Gravity.START);
            handled = true;
        } else if (!navController.navigateUp()) {
            configuration.getFallbackOnNavigateUpListener();
            handled = false;
        } else {
            handled = true;
        }
        // Short-circuits, so super.onSupportNavigateUp runs only when the drawer was not opened
        // and navigateUp returned false.
        return handled
                || super.onSupportNavigateUp();
    }

    @Override
    public void prepareTheme() {
        // The same state list colors item text and icons, so the items checked in
        // onDestinationChanged take their checked-state color.
        ColorStateList colorStateList = ThemeUtils.getColorStateListFromRes(this, R.color.primary);
        nav_view.setItemTextColor(colorStateList);
        nav_view.setItemIconTintList(colorStateList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        System.out.println("!!!!!!!123:" + playerControlView);
        // Attaches the bar inflated in initViews; if initViews had not run yet, playerControlView
        // would be null here.
        menu.add("音乐控制器").setActionView(playerControlView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only this activity; the ActionBarOnDestinationChangedListener added in initViews
        // stays registered.
        ThemeUtils.findNavController(this, R.id.nav_host_fragment).removeOnDestinationChangedListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayState playStateEvent) {
        if (playStateEvent.playing) {
            playPauseButton.setImageResource(R.drawable.ic_pause_circle);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play_circle);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:

                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("晴天FM")
                        .setContentText("安卓Material Design风格的FM,完全基于喜马拉雅FM开放平台源,适配嘟嘟桌面,欢迎加入嘟嘟桌面交流群:100000001(1群),100000002(2群)")
                        .show();

                return true;
            // Both handled ids return true; any other id goes to the base class.
            case R.id.action_settings:
                startActivity(new Intent(this, SetActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    };

    @Override
    public void initViews() {

        // On these four ids the up button opens the drawer instead of navigating back, and the
        // action-bar listener treats them as roots.
        Set<Integer> topLevelDestinationIds = new HashSet<>();
        topLevelDestinationIds.add(R.id.recommend);
        topLevelDestinationIds.add(R.id.category_recommend);
        topLevelDestinationIds.add(R.id.live_category);
        topLevelDestinationIds.add(R.id.fav);

        this.appBarConfiguration = new AppBarConfiguration(topLevelDestinationIds, drawer_layout, null);

        NavController navController = ThemeUtils.findNavController(this, R.id.nav_host_fragment);

        // Keeps the toolbar title and up indicator in step with the destination, using the same
        // top-level set.
        navController.addOnDestinationChangedListener(new ActionBarOnDestinationChangedListener(this, this.appBarConfiguration));

        nav_view.setNavigationItemSelectedListener(menuItem -> {
                switch (menuItem.getItemId()) {
                    // The favorites item starts a separate activity instead of navigating inside
                    // the graph, then closes the drawer.
                    case R.id.fav:
                        startActivity(new Intent(MainActivity.this, FavActivity.class));
                        drawer_layout.closeDrawers();
                        return true;
                    default:
                        int enterAnimation = R.anim.nav_default_enter_anim;
                        int exitAnimation = R.anim.nav_default_exit_anim;
                        int popEnterAnimation = R.anim.nav_default_pop_enter_anim;
                        int popExitAnimation = R.anim.nav_default_pop_exit_anim;

                        // -1 means nothing is popped; it stays so for secondary-category items.
                        int defaultHostPopUpTo = -1;
                        boolean defaultInclusive = false;

                        // Items outside the secondary category pop back to the graph's start
                        // destination, which is kept, before pushing the new one. For example,
                        // going from recommend to category_recommend leaves only the start
                        // destination under category_recommend, so drawer switches don't pile up.
                        if ((menuItem.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
                            // Descend through nested graphs to the start destination
                            NavDestination currentNode = navController.getGraph();
                            while (currentNode instanceof NavGraph) {
                                NavGraph graph = (NavGraph) currentNode;
                                currentNode = graph.findNode(graph.getStartDestination());
                            }
                            defaultHostPopUpTo = currentNode.getId();
                        }

                        // Single-top, so picking the current destination again does not stack a
                        // second copy.
                        boolean singleTopBuilder = true;

                        NavOptions options = new NavOptions(singleTopBuilder, defaultHostPopUpTo, defaultInclusive, enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation);

                        boolean handled = false;
                        // navigate throws IllegalArgumentException for an id the graph doesn't
                        // know. The item then counts as unhandled and the drawer stays open.
                        try {
                            navController.navigate(menuItem.getItemId(), null, options);
                            handled = true;
                        } catch (IllegalArgumentException ignored) {
                        }
                        if (handled) {
                            drawer_layout.closeDrawers();
                        }
                        return handled;
                    }

        });

        // Updates the drawer's checked items on every destination change; removed again in
        // onDestroy.
        navController.addOnDestinationChangedListener(this);

        headerTitle = nav_view.getHeaderView(0).findViewById(R.id.header_title);
        headerSubtitle = nav_view.getHeaderView(0).findViewById(R.id.header_subtitle);
        navHeaderImage = nav_view.getHeaderView(0).findViewById(R.id.header_image);

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float actualWidth = dm.widthPixels;

        ViewGroup.LayoutParams layoutParams = nav_view.getLayoutParams();
        // Drawer width is 35% of the display width and header height 25%. For example, 1280 px
        // gives a 448 px drawer and a 320 px header.
        layoutParams.width = (int) (actualWidth * 0.35f);
        nav_view.setLayoutParams(layoutParams);

        // Adjust header height
        layoutParams = nav_view.getHeaderView(0).getLayoutParams();
        layoutParams.height = (int) (actualWidth * 0.25f);
        nav_view.getHeaderView(0).setLayoutParams(layoutParams);

        playerControlView = getLayoutInflater().inflate(R.layout.player_manage_layout, null);

        playerCoverImage = playerControlView.findViewById(R.id.player_cover);
        playPauseButton = playerControlView.findViewById(R.id.player_btn_play_pause);
        playerTitle = playerControlView.findViewById(R.id.player_title);

        playPauseButton.setOnClickListener(playerControlClickListener);
        playerCoverImage.setOnClickListener(playerControlClickListener);
        playerTitle.setOnClickListener(playerControlClickListener);
        playerControlView.findViewById(R.id.player_btn_next).setOnClickListener(playerControlClickListener);
        playerControlView.findViewById(R.id.player_btn_prev).setOnClickListener(playerControlClickListener);

        // Called last, after every view the event handlers write to has been assigned.
        PlayerController.Holder.INSTANCE.publishState();
    }

    public Toolbar getToolbar() {
        // Returns the toolbar held by the base class; AlbumInfoFragment sets its title through
        // this.
        return toolbar;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NowPlaying nowPlaying) {
        // The cover URL is loaded twice, into the header image and into the control-bar cover,
        // each with the launcher icon as placeholder; the requests use the application context.
        DrawableTypeRequest<String> headerRequest = Glide.with(this.getApplicationContext()).load(nowPlaying.coverUrl);
        headerRequest.placeholder(R.mipmap.ic_launcher);
        headerRequest.into(navHeaderImage);

        // When ThemeUtils.isNotBlank(announcer) is false, the subtitle is GONE, not left blank.
        if (ThemeUtils.isNotBlank(nowPlaying.announcer)) {
            headerSubtitle.setVisibility(View.VISIBLE);
            headerSubtitle.setText(nowPlaying.announcer);
        } else {
            headerSubtitle.setVisibility(View.GONE);
        }

        // The title goes to both the drawer header and the control bar.
        headerTitle.setText(nowPlaying.title);
        playerTitle.setText(nowPlaying.title);


        DrawableTypeRequest<String> coverRequest = Glide.with(this.getApplicationContext()).load(nowPlaying.coverUrl);
        coverRequest.placeholder(R.mipmap.ic_launcher);
        coverRequest.into(playerCoverImage);

    }

    @Override
    public void onDestinationChanged(NavController controller,
                  NavDestination destination, Bundle arguments) {
        Menu menu = nav_view.getMenu();
        int size = menu.size();
        // Checks an item when its id is the destination's or any enclosing graph's. For example, a
        // destination nested inside a graph whose id is fav checks the fav item.
        for (int index = 0; index < size; index++) {
            MenuItem item = menu.getItem(index);
            item.setChecked(hasDestinationInHierarchy(destination, item.getItemId()));
        }
    }

    /**
     * Walks up the parent chain until the id equals destId or no parent remains. node must not be null.
     */
    public boolean hasDestinationInHierarchy(NavDestination node, int destId) {
        while (node.getId() != destId && node.getParent() != null) {
            node = node.getParent();
        }
        return node.getId() == destId;
    }
}
