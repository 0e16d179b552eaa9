package com.mibenex.qiyiquan.dao;

/**
 * Video item DAO contract; IVideoListItemDao joins it with the directory contract.
 */
public interface IVideoDao {
}
