/*
 * Robolectric test of the SMS code screen, both to register a new phone and to reset a forgotten
 * password, plus its checks on input and its agreement link. Codes are requested through the
 * screen and read back from the map StandInServer keeps under "account", keyed by phone. Users and
 * their passwords are read from its "users" part. The forgot-password screen feeds the same code
 * screen with isForget 1.
 */
package com.obvirex.xrzgp.activity.login;

import static com.obvirex.xrzgp.TestSupport.*;
import static com.obvirex.xrzgp.activity.login.RegisterActivityTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.obvirex.xrzgp.R;
import com.ralrazo.storm.controller.activity.common.advert.AdOutWebViewActivity;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StandInServer;

/** Register and reset with an SMS code, forgot password, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterVerifyActivityTest {

    private RegisterVerifyActivity verify;

    /** Opens the screen as RegisterActivity opens it for a new phone. */
    private RegisterVerifyActivity open(String phone) {
        // isForget 0 opens the screen in register mode, as RegisterActivity does for a phone it
        // does not know.
        return verify = start(RegisterVerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RegisterVerifyActivity.class).putExtra("phone", phone).putExtra("isForget", 0));
    }

    /** Asks for a code; the stand-in keeps the one it "sent". */
    private String sendCode(String phone) {
        verify.findViewById(R.id.btn_resend).performClick();
        idleUntil(() -> "发送成功".equals(lastToast()));
        // The code sent to a phone is read from the smsCodes map in StandInServer's account part,
        // keyed by phone number.
        return (String) ((Map<?, ?>) StandInServer.<Map<?, ?>>part("account").get("smsCodes")).get(phone);
    }

    private String submit(String code, String password) {
        ((EditText) verify.findViewById(R.id.edit_code)).setText(code);
        ((EditText) verify.findViewById(R.id.edit_password)).setText(password);
        verify.findViewById(R.id.btn_submit).performClick();
        // Returns the latest toast, which for the local checks is already shown when the click
        // returns.
        return lastToast();
    }

    private static Map<?, ?> user(String userId) {
        return (Map<?, ?>) StandInServer.<Map<?, ?>>part("users").get(userId);
    }

    @Test
    public void registersWithSmsCode() {
        open("13912345678");
        // A correct code and a valid password register the phone and sign the new user in, with
        // the phone as name.
        submit(sendCode("13912345678"), "pass12");
        idleUntil(verify::isFinishing);
        AppXrzUser me = AppXrzUser.getInstance(verify);
        assertEquals(true, me.isLogin());
        assertEquals("13912345678", me.name);
        // The password stored for the new user is the one typed.
        assertEquals("pass12", user(me.userId).get("passwd"));
    }

    @Test
    public void checksRefuseBadInput() {
        open("13912345679");
        // Checks run in order: code, empty password, characters other than digits and letters,
        // then length; 5 and 11 characters fall outside 6 to 10.
        assertEquals("请输入验证码", submit("", "pass12"));
        assertEquals("请输入密码", submit("123456", ""));
        assertEquals("请输入数字或英文字母", submit("123456", "pass 1"));
        assertEquals("密码不能少于6位", submit("123456", "pass1"));
        assertEquals("密码不能大于10位", submit("123456", "pass123456x"));
        // Unchecks the agreement, so a valid code and password are refused; the second tap checks
        // it again.
        verify.findViewById(R.id.img_check).performClick();
        assertEquals("请选中仙人掌股票服务协议", submit("123456", "pass12"));
        verify.findViewById(R.id.img_check).performClick();
        String code = sendCode("13912345679");
        // Sends whichever of two codes differs from the one sent, so the server refuses it.
        submit(code.equals("000000") ? "000001" : "000000", "pass12");
        idleUntil(() -> "验证码错误".equals(lastToast()));
    }

    @Test
    public void forgottenPasswordIsReset() {
        RegisterForgetPasswordActivity forget = start(RegisterForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterForgetPasswordActivity.class).putExtra("key_from", false));
        EditText phone = forget.findViewById(R.id.edit_phonenum);
        // Ten digits are refused before any request is made.
        phone.setText("1380000000");
        forget.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        phone.setText("13800000002");
        forget.findViewById(R.id.next_btn).performClick();
        Intent intent = started(forget);
        // The forgot-password screen opens the code screen with isForget 1, so the code resets the
        // password.
        assertEquals(1, intent.getIntExtra("isForget", 0));
        verify = start(RegisterVerifyActivity.class, intent);
        submit(sendCode("13800000002"), "new123");
        idleUntil(verify::isFinishing);
        // Phone 13800000002 belongs to user 20002, who is signed in with the new password stored.
        assertEquals("20002", AppXrzUser.getInstance(verify).userId);
        assertEquals("new123", user("20002").get("passwd"));
    }

    @Test
    public void agreementPageIsLoaded() {
        open("13912345678").findViewById(R.id.tv_url).performClick();
        Intent intent = started(verify);
        AdOutWebViewActivity page = start(AdOutWebViewActivity.class, intent);
        // Gives the web screen time to load the agreement address before reading it back.
        idleFor(600);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("url"), url);
        // The agreement address carries a readTime query parameter.
        assertEquals(true, url.startsWith("http://ocs.app-host.example/app/html/agreements.html?readTime="));
    }
}
