/*
 * Declares storage for crash reports that lets callers add one, list all and count them.
 */
package com.baidu.uaq.agent.android.crashes;

import java.util.List;

public interface CrashStore {
    List<CrashReport2> getCrashes();

    void addCrash(CrashReport2 crash);

    int getCount();
}
