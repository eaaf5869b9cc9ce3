package com.caldefen.android;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Package rules matched against installed packages' components. (The scan's own entry point runs
 * two helper checks whose string tables are empty in this build, so the matching step is called.)
 */
@RunWith(RobolectricTestRunner.class)
public class PackageScannerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void twoPackagesOfOneRuleEachKeepTheirOwnName() throws Exception {
        PackageScanner scanner = new PackageScanner(RuntimeEnvironment.getApplication(), new JSONObject());
        scanner.rules.add(new ThreatInfoWithSets("rule", "name", "class", "description",
                Arrays.asList("a.one", "a.two"), Arrays.asList("Spy"), Collections.emptyList()));
        ServiceInfo service = new ServiceInfo();
        service.name = "x.SpyService";
        Method collect = PackageScanner.class.getDeclaredMethod("collectMatches", String.class, ServiceInfo[].class, ActivityInfo[].class);
        collect.setAccessible(true);

        List<ThreatInfo2> first = (List<ThreatInfo2>) collect.invoke(scanner, "a.one", new ServiceInfo[]{service}, null);
        List<ThreatInfo2> second = (List<ThreatInfo2>) collect.invoke(scanner, "a.two", new ServiceInfo[]{service}, null);

        assertEquals("a.one", first.get(0).threatPackage);
        assertEquals("a.two", second.get(0).threatPackage);
    }
}
