/*
 * Binds IntroFragment's pager and indicator and wires its start button. A page-change listener
 * keeps the dot indicator's index equal to the selected page, and tapping start shows a
 * TermFragment.
 */
package mk.vpb.token.fragments.registers;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.DotIndicator.DotIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroFragment_ViewBinding implements Unbinder {
	/**
	 * Holds the page listener added to the pager; the listener reads target.indicator each time a
	 * page is selected.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener;

	public IntroFragment_ViewBinding(final IntroFragment target, View source) {
		View view = Utils.findRequiredView(source, R.id.intro_pagerContent, "field 'pagerContent' and method 'changePage'");
		target.pagerContent = Utils.castView(view, R.id.intro_pagerContent, "field 'pagerContent'", ViewPager.class);
		// onPageSelected moves the indicator to the new page position.
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				target.indicator.setIndex(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
		ViewPager pager = (ViewPager) view;
		pager.addOnPageChangeListener(pageChangeListener);
		// Binding the indicator after the listener is added works because onPageSelected reads
		// target.indicator only when a page changes, not when the listener is attached.
		target.indicator = Utils.findRequiredViewAsType(source, R.id.intro_indicator, "field 'indicator'", DotIndicator.class);
		view = Utils.findRequiredView(source, R.id.intro_btnStart, "field 'btnStart' and method 'clickStart'");
		// btnStart is cast to check its type but is not stored on the target.
		Button btnStart = Utils.castView(view, R.id.intro_btnStart, "field 'btnStart'", Button.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Each tap builds a new TermFragment and shows it through the activity's
				// showFragment.
				TermFragment fragment = new TermFragment();
				target.activity.showFragment(true, true, fragment);
			}
		});
	}

	@CallSuper
	public void unbind() {
	}
}
