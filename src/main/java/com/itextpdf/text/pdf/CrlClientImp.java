/*
 * Downloads a certificate revocation list as raw bytes. An explicit url is used when given;
 * otherwise the url is taken from the certificate through PdfPKCS7.getCrlUrl. It returns null when
 * neither yields a url. Any failure, including a non-2xx response, is logged at error level and
 * turned into a null result instead of an exception.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.error_messages.MessageLocalization;
import com.itextpdf.text.log.Level;
import com.itextpdf.text.log.Logger;
import com.itextpdf.text.log.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;

public class CrlClientImp implements CrlClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(CrlClientImp.class);

    public byte[] getEncoded(X509Certificate checkCert, String url) {
        try {
            // With no url and no certificate there is nothing to look up.
            if (url == null) {
                if (checkCert == null) {
                    return null;
                }
                url = PdfPKCS7.getCrlUrl(checkCert);
            }
            // Reached when the certificate carries no CRL url.
            if (url == null) {
                return null;
            }
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // Integer division keeps only the status class: 200 to 299 give 2 and pass, while 404
            // gives 4 and throws.
            if (con.getResponseCode() / 100 != 2) {
                throw new IOException(MessageLocalization.getComposedMessage("invalid.http.response.1", con.getResponseCode()));
            }
            InputStream inp = (InputStream) con.getContent();
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // Copies the body in chunks of up to 1024 bytes until read returns -1 at end of
            // stream.
            while (true) {
                int n = inp.read(buf, 0, buf.length);
                if (n <= 0) {
                    break;
                }
                bout.write(buf, 0, n);
            }
            inp.close();
            byte[] toByteArray = bout.toByteArray();
            return toByteArray;
        } catch (Exception e) {
            Logger logger = LOGGER;
            if (logger.isLogging(Level.ERROR)) {
                logger.error("CrlClientImp", e);
            }
            return null;
        }
    }
}
