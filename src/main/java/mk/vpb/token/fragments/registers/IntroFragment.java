/*
 * First onboarding screen: a ViewPager of intro pages built from two string arrays, a dot
 * indicator sized to the number of titles, and a language switch in the activity's action bar.
 * onViewCreated hides the activity's title view and secondary image and shows container, and
 * onDestroyView reverses exactly those three changes, so the two must stay paired. Changing the
 * language saves it in PrefsStore, applies it to the activity and then calls reattach.
 */
package mk.vpb.token.fragments.registers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.DotIndicator.DotIndicator;
import mk.vpb.token.views.LanguageSwitch;

import util.pin.AppUtils;
import util.pin.PrefsBase;
import util.pin.PrefsStore;
import util.dotindicator.DotIndicatorAdapter;
import util.adapters.IntroAdapter;
import util.pushtoken.TokenFragment;

public class IntroFragment extends TokenFragment {
	@BindView(R.id.intro_pagerContent) public ViewPager pagerContent;
	@BindView(R.id.intro_indicator)    public DotIndicator indicator;

	/**
	 * true stores "vi" and false stores "en" under the language key, before the language is
	 * applied to the activity.
	 */
	public void onLanguageChanged(boolean isVietnamese) {
		PrefsBase prefs = PrefsStore.instance;
		prefs.editor.putString("language", isVietnamese ? "vi" : "en").apply();
		AppUtils.applyLanguage(activity);
		reattach();
	}

	@Override public int getLayoutId() {
		return R.layout.fragment_intro;
	}

	// Restore Navigation
	@Override public void onDestroyView() {
		super.onDestroyView();
		titleView.setVisibility(View.VISIBLE);
		secondaryImage.setVisibility(View.VISIBLE);
		container.setVisibility(View.GONE);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// To hide Navigation
		titleView.setVisibility(View.GONE);
		secondaryImage.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		LanguageSwitch swLang = activity.findViewById(R.id.acbar_swLang);
		// The switch is set to English only when the stored language is exactly "en"; any other
		// value leaves the switch's default.
		if (TextUtils.equals(PrefsStore.instance.getLanguage(), "en")) {
			swLang.setLanguage(false);
		}
		swLang.setOnLanguageChange(this::onLanguageChanged);

		String[] titles = getResources().getStringArray(R.array.intro_titles);
		String[] contents = getResources().getStringArray(R.array.intro_contents);

		// The dot count equals titles.length, so three titles give three dots. The view binding
		// moves the active dot as pages change.
		indicator.adapter = new DotIndicatorAdapter(titles.length);
		indicator.setLayoutManager(new LinearLayoutManager(indicator.getContext(), LinearLayoutManager.HORIZONTAL, false));
		// indicator.adapter is assigned before setAdapter, so the field and the RecyclerView refer
		// to the same adapter.
		indicator.setAdapter(indicator.adapter);
		pagerContent.setAdapter(new IntroAdapter(titles, contents));
	}


	@Override public int getTitleResId() {
		// 0 is not a valid resource ID, and titleView is hidden on this screen anyway.
		return 0;
	}
}
