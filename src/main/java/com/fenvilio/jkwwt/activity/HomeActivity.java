package com.fenvilio.jkwwt.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.adapter.FragmentsPagerAdapter;
import com.fenvilio.jkwwt.fragment.BaseFragment;
import com.fenvilio.jkwwt.fragment.HomeFragment;

import app.util.UserHolder;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen after login: hosts the home fragment in a pager. As the home it opens the login
 * page on a "login" event instead of closing.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every creation, so a recreated home screen keeps the login-page behaviour.
        isHome = true;
        // Copies the saved token into UserHolder before the home fragment is created.
        UserHolder.setToken(UserPrefs.getUserToken());
        List<BaseFragment> fragments = new ArrayList<>();
        // The pager holds only this one fragment.
        fragments.add(new HomeFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.home_pager);
        viewPager.setAdapter(new FragmentsPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }
}
