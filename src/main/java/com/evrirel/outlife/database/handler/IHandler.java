/*
 * Common operations each table handler implements for its entity type T: add, update, delete,
 * query and listing.
 */
package com.evrirel.outlife.database.handler;

import java.util.List;

public interface IHandler<T> {

    Long add(T t);

    void update(T t);

    void delete(T t);

    T query(T t);

    List<T> queryByPage(int page, int size);

    List<T> queryAll();
}
