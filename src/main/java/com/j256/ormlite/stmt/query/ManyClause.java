/*
 * Writes an AND or OR combination of clauses into a SQL string builder, with all children sharing
 * one argument list. appendSql writes the left clause, then the right clause and any entries of
 * rest, each preceded by the operation keyword. It passes itself as parent so each child can
 * decide whether it needs parentheses.
 */
package com.j256.ormlite.stmt.query;

import app.db.FieldMapper;

import ej.Clause;
import ej.Nestable;

import java.sql.SQLException;
import java.util.List;

import wi.RouterCore;

/**
 * Internal class to handle processing AND and OR clauses.
 */
public final class ManyClause implements Clause, Nestable {

	public enum Operation {
		AND("AND"), OR("OR"),
		;
		public final String sql;
		Operation(String sql) {this.sql = sql;}
	}

	public final Clause left;
	public Clause right;

	public final Operation operation;

	/**
	 * Constructor for a single argument.
	 */
	public ManyClause(final Clause first, final Operation operation) {
		this.left = first;
		this.right = null;
		this.rest = null;
		this.operation = operation;
	}

	/**
	 * Constructor for 2 arguments
	 */
	public ManyClause(final Clause left, final Clause right, final Operation operation) {
		this.left = left;
		this.right = right;
		this.rest = null;
		this.operation = operation;
	}

	@Override
	public void appendSql(RouterCore core, String tableName, final StringBuilder sb, final List<FieldMapper> argList, Clause parent)
			throws SQLException {
		// a nested clause with the same operation needs no parentheses of its own
		final boolean required = !(parent instanceof ManyClause && ((ManyClause) parent).operation == operation);
		if (required) {
			sb.append('(');
		}
		left.appendSql(core, tableName, sb, argList, this);
		if (right != null) {
			sb.append(operation.sql).append(' ');
			right.appendSql(core, tableName, sb, argList, this);
		}
		if (rest != null) {
			for (int i = 0; i < rest.length; i++) {
				sb.append(operation.sql).append(' ');
				rest[i].appendSql(core, tableName, sb, argList, this);
			}
		}

		if (required) {
			// If the last child left a trailing space, it is removed so the closing parenthesis
			// follows that child's text directly.
			int lastChar = sb.length() - 1;
			if (lastChar >= 0 && sb.charAt(lastChar) == ' ') {
				sb.setLength(lastChar);
			}
			sb.append(") ");
		}
	}

	public final Clause[] rest;
}
