/*
 * Holds the state of one ticket order as a Serializable bean: seats, the command and header
 * objects, order and account identifiers, tournament, member info, discount, seat and price
 * selections, an order-info map, a login flag and an Android Context. Every accessor reads or
 * writes its field directly, with no validation or copying, so a list or map returned by a getter
 * is the same object the body holds, and changes made to it show up in the body. Only orderInfo
 * and ticketLogin start with values; the other reference fields stay null until set.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import android.content.Context;

import com.alnovex.emvenue.model.TicketmasterMemberInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TicketBody implements Serializable {

  private ArrayList<TicketSeats> seats;
  private TicketCommand command1;
  private TicketHeader header;
  /**
   * orderId and tmAccountID are public, so callers can write them directly as well as through the
   * accessors at the end of the class.
   */
  public String orderId;
  public String tmAccountID;

  public ArrayList<TicketSeats> getSeats() {
    return seats;
  }

  public void setSeats(
      ArrayList<TicketSeats> seats) {
    this.seats = seats;
  }

  String tournamentid;


  /**
   * Starts null, so getTmMemberInfo returns null until setTmMemberInfo has been called.
   */
  TicketmasterMemberInfo tmMemberInfo = null;


  public String getTournamentid() {
    return tournamentid;
  }

  public void setTournamentid(String tournamentid) {
    this.tournamentid = tournamentid;
  }




  public TicketmasterMemberInfo getTmMemberInfo() {
    return tmMemberInfo;
  }

  public void setTmMemberInfo(TicketmasterMemberInfo tmMemberInfo) {
    this.tmMemberInfo = tmMemberInfo;
  }

  String discountDescription;

  public String getDiscountDescription() {
    return discountDescription;
  }

  public void setDiscountDescription(String discountDescription) {
    this.discountDescription = discountDescription;
  }




  ArrayList<String> selectedDiscounts;


  public ArrayList<String> getSelectedDiscounts() {
    return selectedDiscounts;
  }

  public void setSelectedDiscounts(ArrayList<String> selectedDiscounts) {
    this.selectedDiscounts = selectedDiscounts;
  }

  ArrayList<String> selectedDiscountsDescription;


  public ArrayList<String> getSelectedDiscountsDescription() {
    return selectedDiscountsDescription;
  }

  public void setSelectedDiscountsDescription(ArrayList<String> selectedDiscountsDescription) {
    this.selectedDiscountsDescription = selectedDiscountsDescription;
  }


  ArrayList<String> selectedSeats;

  public ArrayList<String> getSelectedSeats() {
    return selectedSeats;
  }

  public void setSelectedSeats(ArrayList<String> selectedSeats) {
    this.selectedSeats = selectedSeats;
  }




  ArrayList<String> selectedPrice;

  public ArrayList<String> getSelectedPrice() {
    return selectedPrice;
  }

  public void setSelectedPrice(ArrayList<String> selectedPrice) {
    this.selectedPrice = selectedPrice;
  }


  /**
   * Starts as an empty map, so getOrderInfo returns null only if setOrderInfo was given null;
   * callers can put entries straight into the returned map.
   */
  HashMap<String, String> orderInfo = new HashMap<>();

  public HashMap<String, String> getOrderInfo() {
    return orderInfo;
  }

  public void setOrderInfo(HashMap<String, String> orderInfo) {
    this.orderInfo = orderInfo;
  }


  /**
   * A Context is not Serializable, so this field is transient and is null after deserialization.
   */
  transient Context ticketContext;

  /**
   * A body read back from a stream must have setTicketContext called again before anything uses
   * this getter.
   */
  public Context getTicketContext() {
    return ticketContext;
  }

  public void setTicketContext(Context ticketContext) {
    this.ticketContext = ticketContext;
  }


  /**
   * Defaults to true, so a new body reports a ticket login until setTicketLogin(false) is called.
   */
  boolean ticketLogin = true;

  public boolean isTicketLogin() {
    return ticketLogin;
  }

  public void setTicketLogin(boolean ticketLogin) {
    this.ticketLogin = ticketLogin;
  }








  public TicketHeader getHeader() {
    return header;
  }

  public void setHeader(TicketHeader header) {
    this.header = header;
  }

  public TicketCommand getCommand1() {
    return command1;
  }

  public void setCommand1(TicketCommand command1) {
    this.command1 = command1;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getTmAccountID() {return tmAccountID;
  }

  public void setTmAccountID(String tmAccountID) { this.tmAccountID = tmAccountID;
  }

}
