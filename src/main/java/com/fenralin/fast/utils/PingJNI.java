/*
 * Runs the system ping command as a child process for one address and parses a time value from its
 * output. Both public methods follow the same flow: an early device check that returns -100, then
 * startPing to launch the process, then a scan of stdout followed by stderr for a marker
 * substring, and finally a block that stops the process and closes the readers. They return the
 * floored time, or -101 when no line carries the marker, and rethrow any failure unchecked through
 * sneakyThrow.
 */
package com.fenralin.fast.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import common.StringCipher;

public class PingJNI {

    static {
        // the class declares no native method: without the library (JVM, Robolectric) pinging still works
        try {
        System.loadLibrary(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    public double pingIpv4(String ipAddress) {
        try {
            // On devices whose lowercased manufacturer string contains the decrypted value and
            // that run API 18, pinging is skipped and -100 is returned, which NetworkPingUtils
            // reports as failure.
            if (Build.MANUFACTURER.toLowerCase().contains(StringCipher.decrypt(new byte[]{}, new byte[]{})))
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2)
                    return -100;

            // startPing splits the command on whitespace and appends the address as its own
            // argument, so no shell parses it.
            Process pingProcess = startPing(StringCipher.decrypt(new byte[]{}, new byte[]{}), ipAddress);
            InputStreamReader outputStreamReader = new InputStreamReader(pingProcess.getInputStream());
            BufferedReader outputReader = new BufferedReader(outputStreamReader);

            InputStreamReader errorStreamReader = new InputStreamReader(pingProcess.getErrorStream());
            BufferedReader errorReader = new BufferedReader(errorStreamReader);

            try {
                String startString = StringCipher.decrypt(new byte[]{}, new byte[]{});

                String line;
                // Because of the || short-circuit, stderr is read only once stdout has returned
                // null, and stdout is polled again before each stderr line.
                while (((line = outputReader.readLine()) != null) || ((line = errorReader.readLine()) != null)) {
                    if (!line.contains(startString))
                        continue;

                    // Skips past the marker plus one more character, splits the rest by a second
                    // decrypted separator and takes index 1 as the time. A shorter split throws
                    // ArrayIndexOutOfBoundsException and a non-numeric token throws
                    // NumberFormatException, and both propagate.
                    String responseString = line.substring(line.indexOf(startString) + startString.length() + 1).split(StringCipher.decrypt(new byte[]{}, new byte[]{}))[1];
                    double timeDouble = Double.parseDouble(responseString);
                    // Floors and then rounds, so 12.9 yields 12; the long is widened back to
                    // double for the return.
                    return Math.round(Math.floor(timeDouble));
                }
            } catch (Exception e) {
                throw e;
            } finally {
                // This runs on every exit path, including the return inside the loop, so the child
                // process is told to stop before the readers close.
                pingProcess.destroy();
                errorReader.close();
                errorStreamReader.close();
                outputReader.close();
                outputStreamReader.close();
            }

            // Means the output ended without any line containing the marker.
            return -101;

        } catch (Throwable t) {
            // Lets checked IOExceptions from exec or readLine escape a method that declares none;
            // NetworkPingUtils catches them as Throwable.
            throw sneakyThrow(t);
        }
    }


    /**
     * The IPv6 counterpart of pingIpv4; apart from the command it launches, every step matches
     * that method.
     */
    public double pingIpv6(String ipAddress) {
        try {
            if (Build.MANUFACTURER.toLowerCase().contains(StringCipher.decrypt(new byte[]{}, new byte[]{})))
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2)
                    return -100;

            Process pingProcess = startPing(StringCipher.decrypt(new byte[]{}, new byte[]{}), ipAddress);
            InputStreamReader outputStreamReader = new InputStreamReader(pingProcess.getInputStream());
            BufferedReader outputReader = new BufferedReader(outputStreamReader);

            InputStreamReader errorStreamReader = new InputStreamReader(pingProcess.getErrorStream());
            BufferedReader errorReader = new BufferedReader(errorStreamReader);

            try {
                String startString = StringCipher.decrypt(new byte[]{}, new byte[]{});

                String line;
                while (((line = outputReader.readLine()) != null) || ((line = errorReader.readLine()) != null)) {
                    if (!line.contains(startString))
                        continue;

                    String responseString = line.substring(line.indexOf(startString) + startString.length() + 1).split(StringCipher.decrypt(new byte[]{}, new byte[]{}))[1];
                    double timeDouble = Double.parseDouble(responseString);
                    return Math.round(Math.floor(timeDouble));
                }
            } catch (Exception e) {
                throw e;
            } finally {
                pingProcess.destroy();
                errorReader.close();
                errorStreamReader.close();
                outputReader.close();
                outputStreamReader.close();
            }

            return -101;

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Starts the ping command with the address passed as a single argument.
    private static Process startPing(String command, String address) throws IOException {
        // Rejects a null or empty address and any address starting with a dash, so ping cannot
        // read the address as an option.
        if (address == null || address.isEmpty() || address.startsWith("-"))
            throw new IllegalArgumentException("Invalid address");
        List<String> args = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(command);
        while (tokenizer.hasMoreTokens())
            args.add(tokenizer.nextToken());
        args.add(address);
        // Passing an array to exec runs the program directly, with each element as exactly one
        // argument.
        return Runtime.getRuntime().exec(args.toArray(new String[0]));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast passes and the
        // original throwable is thrown unchanged; nothing is ever returned, which is why callers
        // write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
