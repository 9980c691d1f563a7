/*
 * Hosts a four-tab main screen: four bottom TextView buttons each swap one of four pre-built
 * fragments into main_replace_layout and restyle the buttons so only the chosen one shows its
 * checked icon and highlight colour. onCreate wires the buttons, loads the eight icon drawables,
 * shows the first tab and starts the update service's version check. Every tab change goes through
 * switchTab, which commits a replace transaction and then calls switchStringAndIcon. The drawables
 * must be loaded before switchStringAndIcon first runs, because it sets them as each button's top
 * drawable.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MainPageFragment;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MaintainFragment;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MineFragment;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.Study2Fragment;
import com.jc.android.update.presentation.service.UpdateService;

public class MainPageActivity extends BaseActivity {
    /**
     * Tab indices 0..3.
     */
    public static final int MAIN_TAB_FIRST = 0;
    public static final int MAIN_TAB_SECOND = 1;
    public static final int MAIN_TAB_THIRD = 2;
    public static final int MAIN_TAB_FOURTH = 3;

    /**
     * Bottom tab buttons; each shows its icon above its text, set as the top compound drawable.
     */
    private TextView firstBtn;
    private TextView secondBtn;
    private TextView thirdBtn;
    private TextView fourthBtn;

    private TextView titleTv;

    /**
     * Checked and unchecked icons for each tab. They are loaded once in onCreate and reused on
     * every switch, and are null until then.
     */
    private Drawable firstChecked;
    private Drawable firstUnchecked;
    private Drawable secondChecked;
    private Drawable secondUnchecked;
    private Drawable thirdChecked;
    private Drawable thirdUnchecked;
    private Drawable fourthChecked;
    private Drawable fourthUnchecked;

    /**
     * Index last passed to switchStringAndIcon. It is stored before the switch, so it also holds
     * an out-of-range value that restyled nothing.
     */
    private int showTab;

    /**
     * One fragment per tab, created once in onCreate; switching tabs puts these same instances
     * back into the container rather than new ones.
     */
    private MainPageFragment mainPageFragment;
    private MaintainFragment maintainFragment;
    private Study2Fragment studyFragment;
    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);

        firstBtn = this.findViewById(R.id.firstBtn);
        secondBtn = this.findViewById(R.id.secondBtn);
        thirdBtn = this.findViewById(R.id.thirdBtn);
        fourthBtn = this.findViewById(R.id.fourthBtn);

        mainPageFragment = MainPageFragment.newInstance();
        maintainFragment = MaintainFragment.newInstance();
        studyFragment = Study2Fragment.newInstance();
        mineFragment = MineFragment.newInstance();

        // Only the first tab's fragment is shown at start, in place of any fragment restored from
        // saved state. This must agree with switchStringAndIcon(MAIN_TAB_FIRST) below.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_replace_layout, mainPageFragment).commit();

        // Each button maps to its tab index; clicking the tab already shown still commits a fresh
        // replace.
        firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(MAIN_TAB_FIRST);
            }
        });

        secondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(MAIN_TAB_SECOND);
            }
        });

        thirdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(MAIN_TAB_THIRD);
            }
        });

        fourthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(MAIN_TAB_FOURTH);
            }
        });

        // Loaded before the switchStringAndIcon call below, which would otherwise give all four
        // buttons a null top drawable and so no icon.
        firstChecked = getResources().getDrawable(R.drawable.icon_main_page_checked);
        firstUnchecked = getResources().getDrawable(R.drawable.icon_main_page_unchecked);

        secondChecked = getResources().getDrawable(R.drawable.icon_quan_checked);
        secondUnchecked = getResources().getDrawable(R.drawable.icon_quan_unchecked);

        thirdChecked = getResources().getDrawable(R.drawable.icon_school_checked);
        thirdUnchecked = getResources().getDrawable(R.drawable.icon_school_unchecked);

        fourthChecked = getResources().getDrawable(R.drawable.icon_mine_checked);
        fourthUnchecked = getResources().getDrawable(R.drawable.icon_mine_unchecked);

        switchStringAndIcon(MAIN_TAB_FIRST);


        // Asks the update service for a version check on every run of onCreate, including
        // recreation after a configuration change.
        startService(UpdateService.getCheckVersionIntent(App.context()));
    }

    /**
     * Shows the tab for mainTab, which should be one of the MAIN_TAB_* values, and then restyles
     * the buttons. Any other value commits no transaction and changes no styling. For example,
     * switchTab(MAIN_TAB_THIRD) replaces the container's content with studyFragment, then gives
     * the third button its checked icon and the highlight colour.
     */
    public void switchTab(int mainTab){
        switch (mainTab){
            case MAIN_TAB_FIRST:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_replace_layout,mainPageFragment).commit();
                break;
            case MAIN_TAB_SECOND:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_replace_layout,maintainFragment).commit();
                break;
            case MAIN_TAB_THIRD:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_replace_layout,studyFragment).commit();
                break;
            case MAIN_TAB_FOURTH:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_replace_layout,mineFragment).commit();
                break;
            default:
                break;
        }
        // commit only schedules the transaction, so the buttons are restyled before the new
        // fragment actually appears.
        switchStringAndIcon(mainTab);
    }

    /**
     * Sets all four buttons on every call, not only the old and new ones, so the result does not
     * depend on the previous state. The selected tab gets its checked icon and #e05a68, and the
     * other three get their unchecked icon and #808080.
     */
    private void switchStringAndIcon(int mainTab){
        showTab = mainTab;
        switch (mainTab){
            case MAIN_TAB_FIRST:
                firstBtn.setCompoundDrawablesWithIntrinsicBounds(null, firstChecked, null, null);
                secondBtn.setCompoundDrawablesWithIntrinsicBounds(null, secondUnchecked, null, null);
                thirdBtn.setCompoundDrawablesWithIntrinsicBounds(null, thirdUnchecked, null, null);
                fourthBtn.setCompoundDrawablesWithIntrinsicBounds(null, fourthUnchecked, null, null);

                firstBtn.setTextColor(Color.parseColor("#e05a68"));
                secondBtn.setTextColor(Color.parseColor("#808080"));
                thirdBtn.setTextColor(Color.parseColor("#808080"));
                fourthBtn.setTextColor(Color.parseColor("#808080"));
                break;
            case MAIN_TAB_SECOND:
                firstBtn.setCompoundDrawablesWithIntrinsicBounds(null, firstUnchecked, null, null);
                secondBtn.setCompoundDrawablesWithIntrinsicBounds(null, secondChecked, null, null);
                thirdBtn.setCompoundDrawablesWithIntrinsicBounds(null, thirdUnchecked, null, null);
                fourthBtn.setCompoundDrawablesWithIntrinsicBounds(null, fourthUnchecked, null, null);

                firstBtn.setTextColor(Color.parseColor("#808080"));
                secondBtn.setTextColor(Color.parseColor("#e05a68"));
                thirdBtn.setTextColor(Color.parseColor("#808080"));
                fourthBtn.setTextColor(Color.parseColor("#808080"));
                break;
            case MAIN_TAB_THIRD:
                firstBtn.setCompoundDrawablesWithIntrinsicBounds(null, firstUnchecked, null, null);
                secondBtn.setCompoundDrawablesWithIntrinsicBounds(null, secondUnchecked, null, null);
                thirdBtn.setCompoundDrawablesWithIntrinsicBounds(null, thirdChecked, null, null);
                fourthBtn.setCompoundDrawablesWithIntrinsicBounds(null, fourthUnchecked, null, null);

                firstBtn.setTextColor(Color.parseColor("#808080"));
                secondBtn.setTextColor(Color.parseColor("#808080"));
                thirdBtn.setTextColor(Color.parseColor("#e05a68"));
                fourthBtn.setTextColor(Color.parseColor("#808080"));
                break;
            case MAIN_TAB_FOURTH:
                firstBtn.setCompoundDrawablesWithIntrinsicBounds(null, firstUnchecked, null, null);
                secondBtn.setCompoundDrawablesWithIntrinsicBounds(null, secondUnchecked, null, null);
                thirdBtn.setCompoundDrawablesWithIntrinsicBounds(null, thirdUnchecked, null, null);
                fourthBtn.setCompoundDrawablesWithIntrinsicBounds(null, fourthChecked, null, null);

                firstBtn.setTextColor(Color.parseColor("#808080"));
                secondBtn.setTextColor(Color.parseColor("#808080"));
                thirdBtn.setTextColor(Color.parseColor("#808080"));
                fourthBtn.setTextColor(Color.parseColor("#e05a68"));
                break;
            default:
                break;
        }
    }
}
