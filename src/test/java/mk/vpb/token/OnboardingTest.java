package mk.vpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import mk.vpb.token.activitys.RegisterActivity;
import mk.vpb.token.activitys.SplashActivity;
import mk.vpb.token.fragments.registers.IntroFragment;

public class OnboardingTest extends AppTest {
    @Test
    public void freshInstallOpensTheIntro() {
        Activity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        idleFor(1000);
        Activity register = next(splash);
        assertEquals(RegisterActivity.class, register.getClass());
        assertTrue(shown(register) instanceof IntroFragment);
    }
}
