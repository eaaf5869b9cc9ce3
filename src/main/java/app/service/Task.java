/*
 * A registrable unit of work, run through its single execute method.
 */
package app.service;

import app.base.Registrable;

public interface Task extends Registrable {
  void execute();
}
