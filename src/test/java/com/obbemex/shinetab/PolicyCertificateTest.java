package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standins.PolicyStore;

/** The premium-paid certificate of a policy, from the agent portal's statement and report (its stand-in). */
@RunWith(ShineTestRunner.class)
public class PolicyCertificateTest {
    @Test
    public void certificatePdfHoldsThePolicy() throws Exception {
        PortalDownloadTest.licensedAgent().close();
        PolicyStore.clear();
        PortalDownloadTest.policy("500000031", "A1", "2015-01-01", "2099-01-01", "914", "25", "1", "500000", "Asha Rao");
        PortalDownloadTest.policy("500000032", "B7", "2015-01-01", "2099-01-01", "914", "25", "1", "500000", "Other Agent's Client");

        Activity home = Robolectric.buildActivity(HomePage.class).setup().get();
        HomeHubTest.waitForTheCheck(home);
        JobSteps.click(home, R.id.LayoutPolicyStatus);
        Activity tracker = PortalDownloadTest.next(home);
        JobSteps.click(tracker, R.id.LayoutPremiumCertificate);
        Activity cert = PortalDownloadTest.next(tracker);
        JobSteps.type(cert, R.id.txtPNoOnline1, "500000031");
        JobSteps.click(cert, R.id.btnShow);
        assertTrue(PortalDownloadTest.submitOtp("123456").isShowing()); // the tap returns at once: the portal's answer comes after it
        JobSteps.waitFor(() -> new File(cert.getDir("", Context.MODE_PRIVATE).getPath()).list((d, n) -> n.startsWith("500000031")).length > 0);
        JobSteps.waitForChooser(cert);
        File pdf = new File(cert.getDir("", Context.MODE_PRIVATE).getPath()).listFiles((d, n) -> n.startsWith("500000031"))[0];
        PdfReader reader = new PdfReader(pdf.getPath());
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("Policy No: 500000031"));
        reader.close();

        // another agent's policy has no statement for this agent
        JobSteps.type(cert, R.id.txtPNoOnline1, "500000032");
        JobSteps.click(cert, R.id.btnShow);
        JobSteps.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));
        assertEquals("Error- No Result, Try Again..\nTry again with correct policy no. & year", ShadowToast.getTextOfLatestToast());
    }
}
