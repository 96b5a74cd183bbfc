/*
 * Shows three image-and-caption intro pages in a ViewPager with a circle indicator, advancing one
 * page every five seconds, and a next label that opens LoginActivity. A Timer fires on its own
 * thread, so each tick only posts the Update runnable to a UI-thread Handler that moves the pager.
 * The runnable and the page listener share currentPage, which holds the page the next tick should
 * show. The timer is cancelled in onDestroy.
 */
package com.pelsalin.app.fileexplorerproject.modules.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.login.fragment.WelcomeScreenAdapter;
import com.pelsalin.app.fileexplorerproject.modules.login.pojo.WelcomeScreen;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {
    CirclePageIndicator pageIndicator;
    TextView nextText;
    ViewPager viewPager;
    ArrayList<WelcomeScreen> screens = new ArrayList<>();
    Timer autoScrollTimer;
    final long initialDelay = 500;
    final long scrollPeriod = 5000;
    /**
     * Built during construction on the UI thread, so runnables posted to it run there and may
     * touch views.
     */
    final Handler handler = new Handler();
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        nextText = (TextView) findViewById(R.id.tv_next);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Points at the page after the selected one, so after a manual swipe to page 1 the
                // next tick moves to page 2.
                currentPage = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        screens.add(new WelcomeScreen(R.mipmap.one, "STORE GOLD FOREVER"));
        screens.add(new WelcomeScreen(R.mipmap.two, "STORE TRASH NEVER"));
        screens.add(new WelcomeScreen(R.mipmap.three, "ASSIGN SHELF LIFE TO YOUR DATA"));

        WelcomeScreenAdapter adapter = new WelcomeScreenAdapter(WelcomeActivity.this, screens);
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(0);
        final float density = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels: a density of 2.0 gives a 10 px radius.
        pageIndicator.setRadius(5 * density);

        final int screenCount = screens.size();
        final Runnable Update = new Runnable() {
            public void run() {
                // With three screens, a tick after page 2 finds currentPage at 3 and wraps to page
                // 0.
                if (currentPage == screenCount) {
                    currentPage = 0;
                }
                // The post-increment passes the current value, then leaves currentPage on the next
                // page.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        autoScrollTimer = new Timer(); // This will create a new Thread
        autoScrollTimer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, initialDelay, scrollPeriod);

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                // Finishing drops this screen, so back from login does not return to it.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so ticks stop posting to this activity's pager.
        autoScrollTimer.cancel();
    }
}
