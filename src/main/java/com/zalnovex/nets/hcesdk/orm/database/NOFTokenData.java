/*
 * Maps the fields inherited from TokenData to the table "nof_token" and adds no columns of its
 * own.
 */
package com.zalnovex.nets.hcesdk.orm.database;

import com.zalnovex.nets.hcesdk.model.Token;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "nof_token")
public class NOFTokenData extends TokenData
{

    public NOFTokenData() {
        super();
    }
	public NOFTokenData(final Token token) {
		super(token);
	}
}
