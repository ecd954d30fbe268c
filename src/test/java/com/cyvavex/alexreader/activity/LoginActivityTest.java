package com.cyvavex.alexreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvavex.alexreader.util.AppUtils;

import org.junit.Test;

public class LoginActivityTest extends ScreenTest {
    @Test
    public void loginWithTheSeededAccountOpensTheMainScreen() {
        logIn();
        LoginActivity again = launch(LoginActivity.class);
        assertTrue(again.isFinishing());
        nextStarted(again, MainActivity.class);
        assertEquals("alex", AppUtils.getUsername(again));
    }
}
