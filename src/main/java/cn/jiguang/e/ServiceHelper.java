/*
 * Finds services in other installed packages that answer one intent action and pass a per-package
 * check, and starts a delayed background task. startCheckList asks the PackageManager for services
 * matching JCoreInterface.a_3. It drops entries with blank names and entries that are not exported
 * or not enabled. It also drops the package equal to cn.jiguang.b.a_2.c_2 and any package that
 * fails isValidService. isValidService needs a granted permission, a 24-character metadata value
 * and a resolvable service class. startCheck passes the context and delay to a Runnable m on a new
 * thread; log tags and messages come from STRINGS.
 */
package cn.jiguang.e;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.c.d;

import java.util.ArrayList;
import java.util.List;

public final class ServiceHelper {
	/**
	 * Filled once by the static initializer below; every index read in this class points into it.
	 */
	static final String[] STRINGS;

	static {
		String[] encoded = new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int length = chars.length;
			int index = 0;
			// XOR each char with a five-byte key
			do {
				int key;
				switch (index % 5) {
					case 0:
						key = 46;
						break;
					case 1:
						key = 87;
						break;
					case 2:
						key = 2;
						break;
					case 3:
						key = 32;
						break;
					default:
						key = 60;
						break;
				}
				chars[index] = (char) (key ^ chars[index]);
				index++;
			} while (index < length);
			// Interning makes decoded strings with equal contents share one instance.
			decoded[n] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	/**
	 * Returns null when ctx is null or when no service resolves. Otherwise it returns a list that
	 * can be empty if every match is filtered out.
	 */
	static List startCheckList(Context ctx) {
		d.c(STRINGS[2], STRINGS[13]);
		List components = null;
		if (ctx == null) {
			d.g(STRINGS[2], STRINGS[11]);
			return null;
		}

		components = new ArrayList();
		PackageManager pkgManager = ctx.getPackageManager();
		Intent intent = new Intent();
		intent.setAction(JCoreInterface.a_3);
		List resInfos = pkgManager.queryIntentServices(intent, 0);
		if ((resInfos == null) || (resInfos.size() == 0)) {
			return null;
		}
		for (int i = 0; i < resInfos.size(); i++) {
			ServiceInfo serviceInfo = ((ResolveInfo) resInfos.get(i)).serviceInfo;

			String serviceName = serviceInfo.name;
			String packageName = serviceInfo.packageName;

			// TextUtils.isEmpty also covers null, so the separate null checks only make the order
			// explicit. The costly isValidService lookup runs last, only for entries that passed
			// the cheap tests.
			if ((serviceName == null) ||
					(packageName == null) ||
					(TextUtils.isEmpty(serviceName)) ||
					(TextUtils.isEmpty(packageName)) ||
					(!serviceInfo.exported) ||
					(!serviceInfo.enabled) ||
					(cn.jiguang.b.a_2.c_2.equals(packageName)) ||
					(!isValidService(pkgManager,packageName))) continue;

			d.c(STRINGS[2], STRINGS[12] + packageName + "" + serviceName + "");

			// A package with several qualifying services adds one component per service.
			components.add(new ComponentName(packageName, serviceName));
		}

		return components;
	}

	/**
	 * Returns as soon as the thread is started; the delay and the work happen inside m on that
	 * thread. OutOfMemoryError is caught because the runtime can throw it when it cannot allocate
	 * a new thread.
	 */
	public static void startCheck(final Context context,final long delay) {
		try {
			d.c(STRINGS[2], STRINGS[14]);
			Thread thread = new Thread(new m(delay,context));
			thread.start();
		} catch (OutOfMemoryError e){
			d.g(STRINGS[2], STRINGS[15]);
		}
	}

	/**
	 * Returns true only when all four conditions hold; any exception, including an uninstalled
	 * package, yields false.
	 */
	private static boolean isValidService(PackageManager pm, String packageName){
		if ((pm == null) || TextUtils.isEmpty(packageName)) {
			d.c(STRINGS[2], STRINGS[10]);
			return false;
		}

		try {
			// checkPermission reports whether the package itself holds a permission whose name is
			// the package name plus a fixed suffix.
			int permission = pm.checkPermission(packageName + STRINGS[6], packageName);

			// GET_META_DATA is needed for metaData to be filled in. Without it the bundle is null
			// and the method would return false below.
			ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

			if ((applicationInfo == null) || (applicationInfo.metaData == null)) {
				return false;
			}
			String metadataKey = applicationInfo.metaData.getString(STRINGS[8]);

			Intent intent = new Intent();
			intent.setClassName(packageName, STRINGS[4]);
			List services = pm.queryIntentServices(intent, 0);
			d.e(STRINGS[2], STRINGS[7] + permission + STRINGS[9] + metadataKey + STRINGS[3] + (services == null?STRINGS[5]:Integer.valueOf(services.size())));
			// The metadata value must be exactly 24 characters, and at least one service must
			// resolve for the fixed class name in that package.
			if ((permission != PackageManager.PERMISSION_GRANTED) || (services == null) || (services.size() == 0) || TextUtils.isEmpty(metadataKey) || (metadataKey.length() != 24))
				return false;
		} catch (PackageManager.NameNotFoundException e) {
			d.g(STRINGS[2], STRINGS[0] + packageName);
			return false;
		} catch (Exception e) {
			d.g(STRINGS[2], STRINGS[1] + e);
			return false;
		}
		return true;
	}
}
