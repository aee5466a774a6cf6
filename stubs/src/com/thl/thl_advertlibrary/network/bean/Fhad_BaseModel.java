/*
 * Stand-in for the answer model of the maker's advert library (com.thl.thl_advertlibrary), which no
 * registry serves: the Gson form of {"code":1,"msg":"...","data":...}; only data is read.
 */
package com.thl.thl_advertlibrary.network.bean;

public class Fhad_BaseModel<T> {
    private T data;

    public T getData() {
        return data;
    }
}
