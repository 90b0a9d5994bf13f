// Stand-in for the JCore library of the JPush push service, which no registry serves: after a delay, starts the services that ServiceHelper finds.
package cn.jiguang.e;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final class m implements Runnable {
    private final long delay;
    private final Context context;

    m(long delay, Context context) {
        this.delay = delay;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            return;
        }
        List<?> components = ServiceHelper.startCheckList(context);
        for (int i = 0; components != null && i < components.size(); i++) {
            context.startService(new Intent().setComponent((ComponentName) components.get(i)));
        }
    }
}
