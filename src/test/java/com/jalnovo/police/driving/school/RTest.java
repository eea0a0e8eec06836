/*
 * Builds the resources with aapt, dumps the package's resource table, and checks that each field
 * of every class nested in R matches a dumped entry by id, type and name.
 */
package com.jalnovo.police.driving.school;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reads all output before waiting so a full pipe can't stall the child; the exit code is
        // ignored.
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }

    @Test
    public void everyIdNamesItsResourceInThePackage() throws Exception {
        File apk = new File("target/program.ap_");
        // Removes any earlier package so the dump can't reflect a stale build.
        apk.delete();
        run("aapt", "package", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath());
        String dump = run("aapt", "dump", "resources", apk.getPath());
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Field icon in class drawable holding 0x7f020000 gives " 0x7f020000
                // <package>:drawable/icon:".
                String entry = String.format(" 0x%08x %s:%s/%s:", field.getInt(null),
                        R.class.getPackageName(), type.getSimpleName(), field.getName());
                assertTrue(entry, dump.contains(entry));
            }
        }
    }
}
