/*
 * Hosts an H5 web page fragment under an optional title bar, above a bottom bar of up to four
 * tabs. Launch options arrive as ARouter-injected fields in onCreate and decide the first page,
 * the title bar, the menu and whether a "Mine" tab exists. Tabs one to three each swap in a fresh
 * MainH5Fragment whose page lies under the configured H5 server, and tab four swaps in
 * MineFragment. The current H5 fragment is kept in `fragment`; key events, new intents and
 * activity results are handed on to it. The right title button toggles a page mode through the JS
 * bridge handler "functionJs".
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;
import com.jc.android.h5container.presentation.components.webview.config.TempGlobalConfig;
import com.jc.android.h5container.presentation.utils.AppUtils;
import com.jc.android.h5container.presentation.utils.StatusUtils;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.utils.LocalConfigUtils;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MainH5Fragment;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MineFragment;
import com.jc.android.update.presentation.service.UpdateService;

@Route(path = "/menuController/webView")
public class MenuControllerActivity extends BaseActivity{
	@Autowired
	public String indexUri;

	/**
	 * 是否是单页模式
	 */
	@Autowired
	public boolean isSPA = false;

	@Autowired
	public int plugins = 0;

	/**
	 * 是否显示标题返回按钮
	 */
	@Autowired
	public boolean isHasTitleBack = false;

	/**
	 * 标题名称
	 */
	@Autowired
	public String titleName;
	/**
	 * 标题右边按钮
	 */
	@Autowired
	public String titleRight;

	@Autowired
	public String type;

	/**
	 * 是否分享
	 */
	@Autowired
	public boolean isShare = true;

	/**
	 * 是否有底部导航栏
	 */
	@Autowired
	public boolean isHasMenu = true;

	/**
	 * 是否添加“我的”页面（第四个标签）
	 */
	@Autowired
	public boolean isMainPage = false;

	public static final String TAG = "MenuControllerActivity";

	private final String tag = MenuControllerActivity.class.getSimpleName();
	public static final int MAIN_TAB_FIRST = 0x00;
	public static final int MAIN_TAB_SECOND = 0x01;
	public static final int MAIN_TAB_THIRD = 0x02;
	public static final int MAIN_TAB_FOURTH =0x03;

	/**
	 * 标题栏
	 */
	public RelativeLayout titleView;

	/**
	 * 标题左边按钮
	 */
	public TextView back;
	/**
	 * 标题文字
	 */
	public TextView title;

	/**
	 * 标题右边按钮
	 */
	public TextView right;

	/**
	 * 底部导航栏
	 */
	public LinearLayout menuView;

	private TextView firstBtn;
	private TextView secondBtn;
	private TextView thirdBtn;
	private TextView fourthBtn;

	private MainH5Fragment fragment;
	private String baseH5Url = "";

	private int showTab;

	private Drawable firstChecked;
	private Drawable firstUnchecked;
	private Drawable secondChecked;
	private Drawable secondUnchecked;
	private Drawable thirdChecked;
	private Drawable thirdUnchecked;
	private Drawable fourthChecked;
	private Drawable fourthUnchecked;

	private MineFragment mineFragment;
	private int indexNum =0; //默认是0-h5显示 1-我的fragment显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ARouter.getInstance().inject(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		setContentView(R.layout.activity_menu_controller);
		fragment = MainH5Fragment.getInstance(indexUri,plugins,isShare);
		// mineFragment is created only here. The fourth tab's listener is registered under the
		// same flag, so switchTab(MAIN_TAB_FOURTH) is reached from the UI only when mineFragment
		// is set.
		if(isMainPage) {
			mineFragment = MineFragment.newInstance();
			addFragment(R.id.webViewContainer, mineFragment,MineFragment.TAG);
		}
		addFragment(R.id.webViewContainer, fragment,MainH5Fragment.TAG);

		if(isSPA) App.context().startService(UpdateService.getCheckVersionIntent(App.context()));
		int statusBarColor = TempGlobalConfig.getConfig().getStatusBarColor();
		// A value of 0 means no color is configured, and the status bar is then left as it is.
		if(statusBarColor!=0) {
			StatusUtils.setStatusBarColor(this,statusBarColor);
		}
		// This is the prefix for every tab page in switchTab. For a server value S, tab two loads
		// S + "/ztapp/views/news/newsList.html".
		baseH5Url = LocalConfigUtils.getConfig().getH5Server();
		titleView = findViewById(R.id.titleView);
		back = findViewById(R.id.back);
		title = findViewById(R.id.title);
		right = findViewById(R.id.right);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The title back button goes through the same path as the hardware back key, with
				// a null KeyEvent.
				onKeyDown(KeyEvent.KEYCODE_BACK,null);
			}
		});
		//是否显示返回按钮
		if(isHasTitleBack){
			back.setVisibility(View.VISIBLE);
		}else {
			back.setVisibility(View.GONE);
		}
		//标题信息
		if(!TextUtils.isEmpty(titleName)){
			title.setText(titleName);
			findViewById(R.id.titleView).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.titleView).setVisibility(View.GONE);
		}

		// With no titleRight the button keeps its layout text, and manageToFinish then acts only
		// if that text is "管理" or "完成".
		if(!TextUtils.isEmpty(titleRight)){
			right.setText(titleRight);
		}
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				manageToFinish(right);
			}
		});

		menuView = findViewById(R.id.tab_radioGroup);


		//是否显示底部导航栏
		if(!isHasMenu){
			menuView.setVisibility(View.GONE);
		}else{
			menuView.setVisibility(View.VISIBLE);
		}

		firstBtn = findViewById(R.id.firstBtn);
		secondBtn = findViewById(R.id.secondBtn);
		thirdBtn = findViewById(R.id.thirdBtn);
		fourthBtn = findViewById(R.id.fourthBtn);

		// Each call passes through the overridden getResources below, which resets the
		// configuration before the drawable is loaded.
		firstChecked = getResources().getDrawable(R.drawable.icon_main_page_checked);
		firstUnchecked = getResources().getDrawable(R.drawable.icon_main_page_unchecked);
		secondChecked = getResources().getDrawable(R.drawable.icon_info_checked);
		secondUnchecked = getResources().getDrawable(R.drawable.icon_info_unchecked);
		thirdChecked = getResources().getDrawable(R.drawable.icon_school_checked);
		thirdUnchecked = getResources().getDrawable(R.drawable.icon_school_unchecked);
		fourthChecked = getResources().getDrawable(R.drawable.icon_mine_checked);
		fourthUnchecked = getResources().getDrawable(R.drawable.icon_mine_unchecked);

		firstBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchTab(MAIN_TAB_FIRST);
			}
		});

		secondBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchTab(MAIN_TAB_SECOND);
			}
		});
		thirdBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchTab(MAIN_TAB_THIRD);
			}
		});
		// Without isMainPage the fourth button still gets its unchecked icon from
		// switchStringAndIcon, but tapping it does nothing.
		if (isMainPage){
			fourthBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					switchTab(MAIN_TAB_FOURTH);
				}
			});
		}

		// Tab one is highlighted at start, even when indexUri was launched with a page other than
		// tab one's.
		switchStringAndIcon(MAIN_TAB_FIRST);
		startService(UpdateService.getCheckVersionIntent(App.context()));
	}

	/**
	 * Sends "1" when the label reads "管理" and "0" when it reads "完成" to the page in the current
	 * `fragment`. The label flips only when the page answers with non-empty data, so it tracks the
	 * state the page has confirmed; any other label does nothing.
	 */
	private void manageToFinish(final TextView right) {
		if("管理".equals(right.getText().toString())){
			fragment.getWebViewContainer().getWebview().callHandler(
					"functionJs", "1", new CallBackFunction() {
						@Override
						public void onCallBack(String data) {
							Log.e(TAG, "js_response:" + data);
							if (!TextUtils.isEmpty(data)) {
								right.setText("完成");
							}
						}
					});
		}else if("完成".equals(right.getText().toString())){
			fragment.getWebViewContainer().getWebview().callHandler(
					"functionJs", "0", new CallBackFunction() {
						@Override
						public void onCallBack(String data) {
							Log.e(TAG, "js_response:" + data);
							if (!TextUtils.isEmpty(data)) {
								right.setText("管理");
							}
						}
					});
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Every key, not only back, goes to the web container of the fragment tagged
	 * MainH5Fragment.TAG. isSPA is passed on each call before the key, and the container's return
	 * value decides whether the key is consumed. On the Mine tab there is no such fragment, and
	 * back exits as a page without history does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment h5Fragment = getFragment(MainH5Fragment.TAG);
		if (h5Fragment == null) {
			// The && short-circuits, so exitByDBClick runs only for the back key, and every other
			// key is reported as not consumed.
			return keyCode == KeyEvent.KEYCODE_BACK && AppUtils.exitByDBClick(this, isSPA);
		}
		// The container is found inside the fragment's own view, so this is the container of
		// whichever H5 fragment currently carries the tag.
		WeWebviewContainer webViewContainer = h5Fragment.getView().findViewById(R.id.webViewContainer);
		webViewContainer.notifyIsSpa(isSPA);
		return webViewContainer.onKeyDown(keyCode, event);
	}

	/**
	 * Records showTab and paints exactly one tab as checked, with its checked icon and text
	 * #e05a68. The other tabs get unchecked icons and #808080 text. For a position outside 0..3,
	 * showTab is still set but no view changes.
	 */
	private void switchStringAndIcon(int position) {
		showTab = position;
		switch (position) {
			case MAIN_TAB_FIRST:
				firstBtn.setCompoundDrawablesWithIntrinsicBounds(null,firstChecked,null,null);
				secondBtn.setCompoundDrawablesWithIntrinsicBounds(null,secondUnchecked,null,null);
				thirdBtn.setCompoundDrawablesWithIntrinsicBounds(null,thirdUnchecked,null,null);
				fourthBtn.setCompoundDrawablesWithIntrinsicBounds(null,fourthUnchecked,null,null);

				firstBtn.setTextColor(Color.parseColor("#e05a68"));
				secondBtn.setTextColor(Color.parseColor("#808080"));
				thirdBtn.setTextColor(Color.parseColor("#808080"));
				fourthBtn.setTextColor(Color.parseColor("#808080"));
				break;
			case MAIN_TAB_SECOND:
				firstBtn.setCompoundDrawablesWithIntrinsicBounds(null,firstUnchecked,null,null);
				secondBtn.setCompoundDrawablesWithIntrinsicBounds(null,secondChecked,null,null);
				thirdBtn.setCompoundDrawablesWithIntrinsicBounds(null,thirdUnchecked,null,null);
				fourthBtn.setCompoundDrawablesWithIntrinsicBounds(null,fourthUnchecked,null,null);

				firstBtn.setTextColor(Color.parseColor("#808080"));
				secondBtn.setTextColor(Color.parseColor("#e05a68"));
				thirdBtn.setTextColor(Color.parseColor("#808080"));
				fourthBtn.setTextColor(Color.parseColor("#808080"));
				break;
			case MAIN_TAB_THIRD:
				firstBtn.setCompoundDrawablesWithIntrinsicBounds(null,firstUnchecked,null,null);
				secondBtn.setCompoundDrawablesWithIntrinsicBounds(null,secondUnchecked,null,null);
				thirdBtn.setCompoundDrawablesWithIntrinsicBounds(null,thirdChecked,null,null);
				fourthBtn.setCompoundDrawablesWithIntrinsicBounds(null,fourthUnchecked,null,null);

				firstBtn.setTextColor(Color.parseColor("#808080"));
				secondBtn.setTextColor(Color.parseColor("#808080"));
				thirdBtn.setTextColor(Color.parseColor("#e05a68"));
				fourthBtn.setTextColor(Color.parseColor("#808080"));
				break;
			case MAIN_TAB_FOURTH:
				firstBtn.setCompoundDrawablesWithIntrinsicBounds(null,firstUnchecked,null,null);
				secondBtn.setCompoundDrawablesWithIntrinsicBounds(null,secondUnchecked,null,null);
				thirdBtn.setCompoundDrawablesWithIntrinsicBounds(null,thirdUnchecked,null,null);
				fourthBtn.setCompoundDrawablesWithIntrinsicBounds(null,fourthChecked,null,null);

				firstBtn.setTextColor(Color.parseColor("#808080"));
				secondBtn.setTextColor(Color.parseColor("#808080"));
				thirdBtn.setTextColor(Color.parseColor("#808080"));
				fourthBtn.setTextColor(Color.parseColor("#e05a68"));
				break;
		}
	}
	/**
	 * Each H5 tab builds a new fragment instead of reusing the old one, so the previous page and
	 * its history are dropped. indexUri is overwritten here and stops holding the launch value.
	 * The replace uses MainH5Fragment.TAG so that onKeyDown can find the fragment.
	 */
	public void switchTab(int index){
		switch (index){
			case MAIN_TAB_FIRST:
				indexUri = baseH5Url + "/ztapp/index.html";
				fragment = MainH5Fragment.getInstance(indexUri, plugins, isShare);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.webViewContainer, fragment,MainH5Fragment.TAG)
						.commit();
				indexNum=0;
				break;
			case MAIN_TAB_SECOND:
				indexUri = baseH5Url + "/ztapp/views/news/newsList.html";
				fragment = MainH5Fragment.getInstance(indexUri, plugins, isShare);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.webViewContainer, fragment,MainH5Fragment.TAG)
						.commit();
				indexNum=0;
				break;
			case MAIN_TAB_THIRD:
				indexUri = baseH5Url + "/ztapp/views/study/school.html";
				fragment = MainH5Fragment.getInstance(indexUri, plugins, isShare);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.webViewContainer, fragment,MainH5Fragment.TAG)
						.commit();
				indexNum=0;
				break;
			case MAIN_TAB_FOURTH:
				// No tag is given, so once this transaction runs, onKeyDown's lookup by
				// MainH5Fragment.TAG finds nothing and back goes to AppUtils.exitByDBClick.
				getSupportFragmentManager().beginTransaction().replace(R.id.webViewContainer, mineFragment).commit();
				indexNum=1;
				break;
		}

		// Called for every index so the bar always matches the chosen tab. For an unknown index
		// both switches fall through and nothing changes apart from showTab.
		switchStringAndIcon(index);
	}
	@Override
	public Resources getResources() {
		// Resets the configuration to defaults (font scale 1.0, among others) on every call, so
		// text sizes ignore the system font-size setting. updateConfiguration changes the shared
		// Resources object itself, not a copy.
		Resources res = super.getResources();
		Configuration config=new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics() );
		return res;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Goes to the H5 fragment most recently stored in `fragment`, which onCreate sets before
		// any new intent can arrive.
		if(fragment!=null) {
			fragment.onNewIntent(intent);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed to the H5 fragment in `fragment` so its page can handle results of
        // activities it started.
        if(fragment!=null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
