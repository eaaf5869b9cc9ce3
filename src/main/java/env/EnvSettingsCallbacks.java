/*
 * Holds static, app-wide state for an environment switcher: two mutable lists of EnvGroup entries,
 * a nullable current list type, and a nullable callback. Each group has a label, a numeric id, a
 * channel string and an optional list of EnvItem sub-entries. Ids 0, 1 and 9 appear in both lists
 * with identical fields.
 */
package env;

import app.env.EnvGroup;
import app.env.EnvItem;
import com.talrivex.client.platform.env.EnvListType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final public class EnvSettingsCallbacks {

    @Nullable public static EnvListType currentEnvListType;

    /**
     * This is null until assigned, and its type requires an EnvGroup and an EnvItem.
     */
    @Nullable public static Function2<? super EnvGroup, ? super EnvItem, Unit> onEnvChanged;

    @NotNull static public final EnvSettingsCallbacks instance = new EnvSettingsCallbacks();

    @NotNull
    static public final List<EnvGroup> envsFirst = CollectionsKt.mutableListOf(
            new EnvGroup("生产环境", 0, "", null),
            new EnvGroup("预生产环境", 1, "", null),
            new EnvGroup("测试环境1", 2, "channel-test01", null),
            new EnvGroup("测试环境2", 3, "channel-test02", CollectionsKt.mutableListOf(
                    new EnvItem("泳道 1", 301, "channel-test02-1"),
                    new EnvItem("泳道 2", 302, "channel-test02-2"),
                    new EnvItem("泳道 3", 303, "channel-test02-3"),
                    new EnvItem("泳道 4", 304, "channel-test02-4")
            )),
            new EnvGroup("灰度", 9, "gray", null),
            new EnvGroup("uat", 8, "uat", null)
    );

    @NotNull
    static public final List<EnvGroup> metaEnvsSecond = CollectionsKt.mutableListOf(
            new EnvGroup("生产环境", 0, "", null),
            new EnvGroup("预生产环境", 1, "", null),
            new EnvGroup("测试环境3", 6, "channel-test03", CollectionsKt.mutableListOf(
                    new EnvItem("泳道 1", 601, "channel-test03-1"),
                    new EnvItem("泳道 2", 602, "channel-test03-2"),
                    new EnvItem("泳道 3", 603, "channel-test03-3"),
                    new EnvItem("泳道 4", 604, "channel-test03-4")
            )),
            new EnvGroup("测试环境4", 7, "channel-test04", null),
            new EnvGroup("灰度", 9, "gray", null)
    );
}
