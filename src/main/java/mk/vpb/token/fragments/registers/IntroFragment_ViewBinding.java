package mk.vpb.token.fragments.registers;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import java.util.ArrayList;

import mk.vpb.token.views.DotIndicator.DotIndicator;

import util.binding.ClickListener;
import util.binding.ViewUtils;

public class IntroFragment_ViewBinding implements Unbinder {
	public ViewPager.OnPageChangeListener pageChangeListener;

	public IntroFragment_ViewBinding(final IntroFragment target, View source) {
		View view = ViewUtils.findRequiredView(source, R.id.intro_pagerContent, "field 'pagerContent' and method 'changePage'");
		target.pagerContent = ViewUtils.castView(view, R.id.intro_pagerContent, "field 'pagerContent'", ViewPager.class);
		// c moves the indicator to the new page position.
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void c(int position) {
				target.indicator.setIndex(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void b(int state) {
			}
		};
		ViewPager pager = (ViewPager) view;
		// The listener list is created on first use before adding to it.
		if (pager.d0 == null) {
			pager.d0 = new ArrayList();
		}
		// The listener reads target.indicator only when a page event fires, so binding the
		// indicator after attaching it works while no event fires during construction.
		pager.d0.add(pageChangeListener);
		target.indicator = ViewUtils.findRequiredViewAsType(source, R.id.intro_indicator, "field 'indicator'", DotIndicator.class);
		view = ViewUtils.findRequiredView(source, R.id.intro_btnStart, "field 'btnStart' and method 'clickStart'");
		Button btnStart = ViewUtils.castView(view, R.id.intro_btnStart, "field 'btnStart'", Button.class);
		// Start always opens the terms screen, whatever the network state.
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View v) {
				TermFragment fragment = new TermFragment();
				target.activity.showFragment(true, true, fragment);
			}
		});
	}

	@CallSuper
	public void unbind() {
	}
}
