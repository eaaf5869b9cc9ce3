package com.lorsalin.lib.lki18n.languagepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lorsalin.lib.lki18n.config.ApiPathConfig;
import com.lorsalin.lib.lki18n.config.AppConfig;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Package file names and the kit's configuration rules. */
@RunWith(RobolectricTestRunner.class)
public class LanguagePackageParserTest {

    @Test
    public void fileNameGivesLanguageNameAndVersionOrTheShippedName() {
        LKI18NLanguagePackage full = LanguagePackageParser
                .getLki18NLanguagePackage(RuntimeEnvironment.getApplication(), "en_US@##English@##3.json");
        assertEquals("en_US", full.getLang());
        assertEquals("English", full.getLangName());
        assertEquals("3", full.getVersion());

        LKI18NLanguagePackage plain = LanguagePackageParser
                .getLki18NLanguagePackage(RuntimeEnvironment.getApplication(), "zh_CN.properties");
        assertEquals("zh_CN", plain.getLang());
        assertEquals("简体中文", plain.getLangName());
        assertNull(plain.getVersion());
    }

    @Test
    public void configNeedsAProjectAndAVersionPathAndTheModuleDefaultsToTheProject() {
        assertEquals("shop", new AppConfig.Builder().setProjectName("shop").build().getModuleName());
        try {
            new AppConfig.Builder().setModuleName("intl").build();
            fail("a config without a project was built");
        } catch (IllegalArgumentException expected) {
        }
        try {
            new ApiPathConfig.Builder().setVersionPath("").build();
            fail("an api path config without a version path was built");
        } catch (IllegalArgumentException expected) {
        }
    }
}
