/*
 * Round-trips a UserCenterRes with a nested ConfigBean through Java serialization and checks that
 * the config's wallet flag survives, which requires both classes to be serializable.
 */
package com.zalderix.wl.owner.android.common.entity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** UserCenterRes as a Serializable, as a Bundle or Intent extra carries it. */
public class UserCenterResTest {

    @Test
    public void serializesWithItsConfig() throws Exception {
        UserCenterRes res = new UserCenterRes();
        UserCenterRes.ConfigBean config = new UserCenterRes.ConfigBean();
        config.setOpenWallet(true);
        res.setConfig(config);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(res);
        }
        // The try block has already closed, and so flushed, the output stream before the bytes are
        // read back.
        UserCenterRes back = (UserCenterRes) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertTrue(back.getConfig().isOpenWallet());
    }
}
