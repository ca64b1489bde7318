/*
 * After each step the main looper is idled, and only messages past printed are echoed, so every
 * message is printed once. start and call find classes by simple name through the PACKAGES
 * prefixes. call picks a public static method by name and argument count, and fills Context
 * parameters with the current Unity activity.
 */
package com.ralbelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * The start: launches the app as Android does, then runs the steps of -Dcalls (separated by ';') as
 * the game's scripts do, printing what each call returns and every message Unity receives.
 * Steps: "Class.method arg ...", "start Activity name=value ...", "wait seconds".
 * The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Tried in order; the empty last prefix lets a step give a fully qualified name. A simple name
     * found in two packages resolves to the first.
     */
    private static final String[] PACKAGES = { "com.ralbelix.utils.mopub.", "com.ralbelix.utils.helper.",
            "com.ralbelix.utils.activity.", "com.ralbelix.utils.mopub.nativead.", "" };
    private int printed;

    @Test
    public void run() throws Exception {
        System.out.println("launched " + AppHost.launch(new Intent()).getClass().getSimpleName());
        // A blank step, such as an unset property or the space between ' ; ', yields an empty
        // first word and is skipped.
        for (String step : System.getProperty("calls", "").split(";")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            if (words[0].equals("wait")) {
                AppHost.pass(Long.parseLong(words[1]) * 1000);
            } else if (words[0].equals("start")) {
                start(words);
            } else {
                call(words);
            }
            AppHost.idle();
            List<String> received = AppHost.received();
            for (; printed < received.size(); printed++) {
                System.out.println("  Unity received " + received.get(printed));
            }
        }
    }

    private void start(String[] words) throws Exception {
        // Every extra must contain '='. The words true and false become booleans and anything else
        // stays a string, so "key=full-a clicklimit=true" matches NativeFullTest's intent.
        Intent intent = new Intent(UnityPlayer.currentActivity, find(words[1]));
        for (String extra : Arrays.copyOfRange(words, 2, words.length)) {
            String[] pair = extra.split("=", 2);
            if (pair[1].equals("true") || pair[1].equals("false")) {
                intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        UnityPlayer.currentActivity.startActivity(intent);
        Activity started = AppHost.createStarted();
        // isFinishing shows a screen that closed during setup, such as NativeFullActivity with
        // nothing loaded.
        System.out.println("  started " + words[1] + (started.isFinishing() ? ", which closed" : ""));
    }

    private void call(String[] words) throws Exception {
        int dot = words[0].lastIndexOf('.');
        Class<?> type = find(words[0].substring(0, dot));
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // Only non-Context parameters come from words, so Helper.GetMetaData with a Context
            // and a name takes one word, such as "Helper.GetMetaData GameActivity".
            long given = Arrays.stream(params).filter(p -> !Context.class.isAssignableFrom(p)).count();
            if (!method.getName().equals(words[0].substring(dot + 1))
                    || (method.isVarArgs() ? args.length < given - 1 : args.length != given)) {
                continue;
            }
            Object[] values = new Object[params.length];
            // a advances through the words as p advances through the parameters. A String[] takes
            // every remaining word, and any boolean word other than true parses as false.
            for (int p = 0, a = 0; p < params.length; p++) {
                if (Context.class.isAssignableFrom(params[p])) {
                    values[p] = UnityPlayer.currentActivity;
                } else if (params[p] == String[].class) {
                    values[p] = Arrays.copyOfRange(args, a, args.length);
                } else if (params[p] == int.class) {
                    values[p] = Integer.parseInt(args[a++]);
                } else if (params[p] == boolean.class) {
                    values[p] = Boolean.parseBoolean(args[a++]);
                } else {
                    values[p] = args[a++];
                }
            }
            // The receiver is null, so this works for static methods only. The first match by name
            // and count wins.
            Object result = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println("  returned " + result);
            }
            return;
        }
        throw new IllegalArgumentException("no static method " + words[0] + " taking " + args.length + " arguments");
    }

    private static Class<?> find(String name) throws ClassNotFoundException {
        for (String prefix : PACKAGES) {
            try {
                return Class.forName(prefix + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }
}
