package com.ixlevel.doupai;

public interface Transition<R> {
}
