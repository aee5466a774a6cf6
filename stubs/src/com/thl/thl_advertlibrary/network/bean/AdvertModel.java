/*
 * Stand-in for the advert model of the maker's advert library (com.thl.thl_advertlibrary), which no
 * registry serves. No adverts exist, so no instance is ever made; the app only passes the type on.
 */
package com.thl.thl_advertlibrary.network.bean;

public class AdvertModel {
}
