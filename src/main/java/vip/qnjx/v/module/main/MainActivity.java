/*
 * Hosts the home and mine fragments in one container and switches between them with a bottom
 * navigation bar. All fragments are added in onCreate, with index 0 shown first. Selecting a tab
 * shows the fragment at that index and hides the others, so each fragment keeps its state across
 * switches.
 */
package vip.qnjx.v.module.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import app.media.HomeFragment;
import app.media.MineFragment;

import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;

public class MainActivity extends BaseActivity {

    /**
     * Order matters: the indices passed to showHide refer to positions in this list, 0 for home
     * and 1 for mine.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable final Intent intent) {
        // Only passes the result on to the superclass, so fragments that started activities can
        // still receive it.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_main);

        fragments.add(HomeFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        FragmentUtils.add(getSupportFragmentManager(), fragments, R.id.fragment, 0);

        BottomNavigationView navigationView = findViewById(R.id.bottom_navigation);
        navigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.tab_home:
                    FragmentUtils.showHide(0, fragments);
                    break;

                case R.id.tab_my:
                    FragmentUtils.showHide(1, fragments);
                    break;
            }
            // Returning true marks the tapped item as selected, even for ids the switch does not
            // handle.
            return true;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
