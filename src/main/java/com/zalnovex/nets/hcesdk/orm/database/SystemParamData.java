package com.zalnovex.nets.hcesdk.orm.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps the "system_param" table: one stored value per parameter name, looked up by "parameter".
 */
@DatabaseTable(tableName = "system_param")
public class SystemParamData {

    public static final String RECORD_ID = "id";
    public static final String PARAMETER = "parameter";
    public static final String VALUE = "value";

    @DatabaseField(columnName = RECORD_ID, generatedId = true)
    public long id;

    @DatabaseField(columnName = PARAMETER, unique = true)
    public String parameter;

    @DatabaseField(columnName = VALUE)
    public String value;

    public SystemParamData() {
    }

    public SystemParamData(String parameter, String value) {
        this.parameter = parameter;
        this.value = value;
    }

    public String getParameter() {
        return parameter;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
