/*
 * Base for presenters that receive HTTP results through ConnectionListener. inject() registers
 * this object with the HttpConnectionManager and gives the manager the activity as its context.
 * The result callbacks are empty so subclasses override the ones they use.
 */
package com.quarerio.pos.newpos.base;

import android.app.Activity;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.newpos.manager.HttpConnectionManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

import lombok.Setter;

public class BasePresenter<T> implements ConnectionListener {

  @Setter public T viewAct;

  public Activity activity;
  public boolean isTab;

  public HttpConnectionManager httpConnectionManager;


  /**
   * Requires httpConnectionManager and activity to be set first. The manager receives whatever
   * activity holds at this moment, even null.
   */
  public void inject() {
    this.httpConnectionManager.setConnectionListener(this);
    this.httpConnectionManager.setContext(activity);
  }

  public void unAuthorized(ExceptionHttpRequest exception, HttpRequest caller,
                           String token) {
  }

  public void onError(Object object, HttpRequest caller) {
  }

  public void onSuccessWithData(Object object) {
  }

  public void onMessageSuccess(String message) {
  }

  public void onSuccessNull() {
  }
}
