/*
 * Defines a command that can run, finish, report whether it is still alive and carry an integer
 * id.
 */
package com.galvero.pen;

interface ICommand {
    void execute();
    void finish();
    boolean isAlive();

    int getId();
}
