/*
 * Robolectric test of the phone entry screen: password login for a known phone, a wrong password,
 * a new phone sent to the SMS code screen, a malformed phone, and WeChat login with no WeChat. The
 * next helper opens the register screen, types a phone and taps next, keeping the screen in a
 * field. For 11-digit phones it waits for the screen that follows.
 */
package com.obvirex.xrzgp.activity.login;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Phone entry, password login, WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Set by next, so tests can check the register screen after a later screen has done its work.
     */
    private RegisterActivity register;

    /** Types the phone as IntentUtils.startActivityForResultLogin's screen gets it, and taps next. */
    private Intent next(String phone) {
        // Opened with key_from false, as the login entry point opens it.
        register = start(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("key_from", false));
        ((EditText) register.findViewById(R.id.edit_phonenum)).setText(phone);
        register.findViewById(R.id.next_btn).performClick();
        // Only an 11-character phone gets past the check, so only then is a next screen awaited;
        // refused phones give null.
        return phone.length() == 11 ? started(register) : null;
    }

    static Intent started(Activity from) {
        Intent[] intent = new Intent[1];
        // The array lets the lambda store the intent; once it is set the condition stops, so no
        // further started intent is consumed.
        idleUntil(() -> intent[0] != null || (intent[0] = TestSupport.nextStarted(from)) != null);
        return intent[0];
    }

    private RegisterLoginActivity typePassword(String password) {
        // Phone 13800000001 is already registered, so next leads to the password screen.
        RegisterLoginActivity login = start(RegisterLoginActivity.class, next("13800000001"));
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_confirm).performClick();
        return login;
    }

    @Test
    public void knownPhoneLogsInWithPassword() {
        RegisterLoginActivity login = typePassword("abc123");
        idleUntil(register::isFinishing);
        // On a good password the register screen finishes with result 20000, and the stored user
        // becomes 20001, signed in.
        assertEquals(20000, shadowOf(register).getResultCode());
        assertEquals(true, login.isFinishing());
        AppXrzUser user = AppXrzUser.getInstance(login);
        assertEquals("20001", user.userId);
        assertEquals("股友小王", user.name);
        assertEquals(true, user.isLogin());
    }

    @Test
    public void wrongPasswordIsRefused() {
        typePassword("abc999");
        // The refusal comes back from the server, so the toast is awaited; the register screen
        // stays open.
        idleUntil(() -> "登录密码错误".equals(lastToast()));
        assertEquals(false, register.isFinishing());
    }

    @Test
    public void newPhoneGoesToSmsCode() {
        Intent intent = next("13912345678");
        assertEquals(RegisterVerifyActivity.class.getName(), intent.getComponent().getClassName());
        // A phone not yet registered leads to the code screen in register mode, isForget 0.
        assertEquals(0, intent.getIntExtra("isForget", -1));
    }

    @Test
    public void badPhoneIsRefused() {
        next("12345");
        assertEquals("请输入正确的手机号码", lastToast());
    }

    @Test
    public void weChatLoginFindsNoWeChat() {
        // An empty phone only opens the screen, which is needed to reach the WeChat button.
        next("");
        register.findViewById(R.id.img_weixin).performClick();
        assertEquals("请先安装微信客户端", lastToast());
    }
}
