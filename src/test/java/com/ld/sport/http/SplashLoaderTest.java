/*
 * Checks that SplashLoader.getNetworkIp hands back the version endpoint's response body as raw
 * text, which begins with the JSON code field, rather than parsing it.
 */
package com.ld.sport.http;

import static org.junit.Assert.assertTrue;

import com.ld.sport.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

public class SplashLoaderTest extends AppTest {
    @Test
    public void networkIpReadsThePlainBodyAsText() {
        List<String> answers = new ArrayList<>();
        new SplashLoader().getNetworkIp(StandInServer.start() + "/api/app/version").subscribe(answers::add);
        settle();
        // The answer itself is the failure message, so a mismatch shows the body that came back.
        assertTrue(answers.get(0), answers.get(0).startsWith("{\"code\":0"));
    }
}
