/*
 * Checks the login, register, find-password and back-press flows against the stub server through
 * the ScreenTest helpers. Toasts for input checks are read immediately, since they appear without
 * a network call. Toasts for server replies are awaited with waitForToast. The registration test
 * passes the result back by hand, the way LoginActivity would receive it.
 */
package com.cyvavex.alexreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ScreenTest {
    @Test
    public void loginOpensTheMainScreenAndTheSavedStateSkipsTheLoginNextTime() {
        logIn();
        // With the saved login state, LoginActivity finishes at once and starts MainActivity.
        LoginActivity again = launch(LoginActivity.class);
        assertTrue(again.isFinishing());
        nextStarted(again, MainActivity.class);
        assertEquals("alex", AppUtils.getUsername(again));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.usernameInput, "alex");
        // A password of only spaces counts as empty.
        type(login, R.id.passwordInput, "  ");
        click(login, R.id.btnLogin);
        assertEquals("用户名和密码呢？", ShadowToast.getTextOfLatestToast());
        type(login, R.id.passwordInput, "wrong");
        click(login, R.id.btnLogin);
        waitForToast("登录失败，用户名或密码不正确:(");
        // A refused login keeps the screen open and leaves loginState false.
        assertFalse(login.isFinishing());
        assertFalse(AppUtils.getLoginState(login));
    }

    @Test
    public void registerHandsTheAccountBackToTheLoginScreenWhereItIsNotYetActivated() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btnRegister);
        // The result request is captured so RegisterActivity can be launched with its intent and
        // its result fed back.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = launch(RegisterActivity.class, request.intent);
        // nanoTime makes a name the server has not seen yet.
        String name = "reader" + System.nanoTime();
        type(register, R.id.usernameInput, name);
        type(register, R.id.passwordInput, "secret");
        type(register, R.id.confirmPasswordInput, "secret");
        type(register, R.id.emailInput, name + "@reader.example");
        click(register, R.id.btnRegister);
        waitFor(register::isFinishing);
        // Result code 1 is the value LoginActivity checks in onActivityResult.
        assertEquals(1, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(request.intent, 1, shadowOf(register).getResultIntent());
        assertEquals(name, ((TextView) login.findViewById(R.id.usernameInput)).getText().toString());
        assertEquals("secret", ((TextView) login.findViewById(R.id.passwordInput)).getText().toString());
        // The new account is not yet activated, so login must show the activation hint and not
        // save the login state.
        click(login, R.id.btnLogin);
        waitForToast("请登录你的邮箱查看激活邮件:P");
        assertFalse(AppUtils.getLoginState(login));
    }

    @Test
    public void registerRefusesMissingFieldsUnequalPasswordsATakenNameAndABadEmail() {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.btnRegister);
        assertEquals("个人信息全部都要填写:P", ShadowToast.getTextOfLatestToast());
        type(register, R.id.usernameInput, "alex");
        type(register, R.id.passwordInput, "secret");
        // "Secret" differs only in case and must be refused as a mismatch.
        type(register, R.id.confirmPasswordInput, "Secret");
        type(register, R.id.emailInput, "alex@reader.example");
        click(register, R.id.btnRegister);
        assertEquals("两次输入的密码不一致:P", ShadowToast.getTextOfLatestToast());
        // A trailing space must pass the match check, so the next toast comes from the server: the
        // name "alex" is taken.
        type(register, R.id.confirmPasswordInput, "secret ");
        click(register, R.id.btnRegister);
        waitForToast("这个名字已经被使用了，换一个吧:P");
        type(register, R.id.usernameInput, "reader" + System.nanoTime());
        // With a fresh name, an email without @ is expected to get the bad-address toast.
        type(register, R.id.emailInput, "reader.example");
        click(register, R.id.btnRegister);
        waitForToast("邮箱地址是不是写错了？");
        assertFalse(register.isFinishing());
    }

    @Test
    public void findPasswordSendsTheNameAndEmailAndNeedsBoth() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.txtFindPassword);
        // Fills the dialog's name and email and confirms it; the reply toast echoes the email.
        confirmDialog("alex", "alex@reader.example");
        waitForToast("密码已发送到alex@reader.example:)");
        click(login, R.id.txtFindPassword);
        confirmDialog("alex", "bob@reader.example");
        waitForToast("用户名和邮箱不匹配:(");
        click(login, R.id.txtFindPassword);
        // A blank email is refused locally, so the toast is read at once.
        confirmDialog("alex", " ");
        assertEquals("信息没填写完整:P", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        LoginActivity login = launch(LoginActivity.class);
        login.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Waits until the timer clears the flag; the next press then counts as a first press and
        // must not finish.
        waitFor(() -> !login.backPressedOnce);
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());

        // MainActivity must follow the same two-press rule.
        MainActivity main = launch(MainActivity.class);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        waitFor(() -> !main.backPressedOnce);
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
