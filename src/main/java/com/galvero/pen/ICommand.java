package com.galvero.pen;

interface ICommand {
    void excute();
    void finish();
    boolean isAlive();

    int getId();
}
