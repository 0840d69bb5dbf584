#!/usr/bin/env python3
"""Stand-in for the venue kit's sign-in service (FLS, not the real service) beside the venue kit's
region endpoints of stubs/venue/server.py (init, app users), on localhost.

Answers from the data folder given with --data (the venue endpoints read its apps/ and users/ as
stubs/venue/server.py describes) and its accounts.json:
  {"accounts": [{"email", "password", "identityGUID", "vzUserId", "userProfile": [{"propertyName",
                 "propertyValue"}]}]}
  POST /FLS/<key>/users/signin/v2 {"userRequest": {"user": {"userName", "password"}}}: the account's
      identityGUID, vzUserId, userProfile and a fresh token; unknown e-mail or wrong password: 401.
  POST /FLS/<key>/users/signup/v2 {"userRequest": {"user": {"username", "password", "claims"}}}:
      adds the account for the run with its venue app user (the kit's init of its identityGUID
      answers that user), each claim of the identity server's dialect (CLAIMS) under the profile
      property the app reads in both, and answers as sign-in; an e-mail already known: 409, a claim
      outside the dialect: 400.
  POST /FLS/<key>/reset/password/v1 {"userName"}: 202 for a known e-mail, else 404.
  DELETE /FLS/<key>/users/<identityGUID or vzUserId>/v1: removes the account for the run (204), else 404.
  POST /FLS/<key>/users/sso/ticketmaster/v2 with "Authorization: Bearer <ticketing access token>": asks the
      ticketing sign-in server given with --ticketing (stubs/ticketing-auth) for that token's member
      (GET /member/archtics); an invalid token or no server: 401. Signs in the account of the member's
      e-mail, or adds one for the run (named from the member's e-mail) and answers as sign-in.
  (each also under /fls/ or /identity/, the sign-in domains of the region list)
  POST /identity/FLS/<key>/access/token/v1 {"refreshToken"}: a fresh token for a refresh token issued here.
Prints "port <n>" once listening (--port 0 picks a free port).
"""
import argparse
import importlib.util
import json
import os
import re
import secrets
import sys
import urllib.error
import urllib.request
from http.server import ThreadingHTTPServer

spec = importlib.util.spec_from_file_location(
    "venue", os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "venue", "server.py"))
venue = importlib.util.module_from_spec(spec)
spec.loader.exec_module(venue)

# the identity server's claim dialect (http://wso2.org/claims/<name>): the profile property of each claim
CLAIMS = {"givenname": "firstName", "lastname": "lastName", "emailaddress": "email", "postalcode": "postalCode",
          "dob": "dob", "telephone": "phone", "externalid": "externalId"}
ACCOUNTS = []
REFRESH = {}
TICKETING = None


def load(name):
    """The venue endpoints' data files; an app's users also map the GUIDs of the accounts added for the run."""
    data = venue_load(name)
    if name.startswith("apps/") and data is not None:
        data.setdefault("users", {}).update({a["identityGUID"]: a["vzUserId"] for a in ACCOUNTS if a.get("vzUserId")})
    return data


venue_load, venue.load = venue.load, load


def token(account):
    refresh = secrets.token_hex(16)
    REFRESH[refresh] = account
    return {"access_token": secrets.token_hex(16), "refresh_token": refresh, "token_type": "Bearer",
            "id_token": secrets.token_hex(8), "expires_in": "3600", "scope": "openid"}


def signed_in(account):
    return {"identityGUID": account["identityGUID"], "vzUserId": account.get("vzUserId"),
            "userProfile": account.get("userProfile", []), "tokenData": token(account),
            "externalAccessToken": "", "externalJWTToken": None, "tmAccessToken": None}


def find(email):
    return next((a for a in ACCOUNTS if a["email"].lower() == (email or "").lower()), None)


def ticketing_member(authorization):
    """The ticketing member of a bearer token, asked of the ticketing sign-in server; None if refused."""
    if not TICKETING or not (authorization or "").startswith("Bearer "):
        return None
    request = urllib.request.Request(TICKETING.rstrip("/") + "/member/archtics",
                                     headers={"Access-Token-Archtics": authorization[len("Bearer "):]})
    try:
        with urllib.request.urlopen(request, timeout=10) as response:
            return json.load(response)
    except (urllib.error.URLError, ValueError):
        return None


class Handler(venue.Handler):
    def log_message(self, fmt, *args):
        sys.stderr.write("stubs/account: %s\n" % (fmt % args))

    def route(self, method):
        path = self.path.split("?")[0]
        m = re.fullmatch(r"(?:/identity|/fls)?/FLS/[^/]*/(users/signin/v2|users/signup/v2|reset/password/v1|"
                         r"access/token/v1|users/sso/ticketmaster/v2|users/([^/]+)/v1)", path)
        if not m:
            return super().route(method)
        action = m.group(1)
        if method == "DELETE" and m.group(2):
            account = next((a for a in ACCOUNTS if m.group(2) in (a["identityGUID"], a.get("vzUserId"))), None)
            if account is None:
                return self.answer(404, {"description": "Unknown user"})
            ACCOUNTS.remove(account)
            return self.answer(204)
        body = self.body() or {}
        if action == "users/signin/v2":
            user = body.get("userRequest", {}).get("user", {})
            account = find(user.get("userName"))
            if account is None or account["password"] != user.get("password"):
                return self.answer(401, {"description": "Invalid username or password"})
            return self.answer(200, signed_in(account))
        if action == "users/signup/v2":
            user = body.get("userRequest", {}).get("user", {})
            if find(user.get("username")) is not None:
                return self.answer(409, {"description": "User already exists"})
            claims = {(c.get("uri") or "").removeprefix("http://wso2.org/claims/"): c.get("value")
                      for c in user.get("claims") or []}
            if any(name not in CLAIMS for name in claims):
                return self.answer(400, {"description": "Invalid claim URI"})
            account = {"email": user.get("username"), "password": user.get("password"),
                       "identityGUID": "guid-" + secrets.token_hex(6), "vzUserId": "vz-" + secrets.token_hex(6),
                       "userProfile": [{"propertyName": CLAIMS[name], "propertyValue": value}
                                       for name, value in claims.items()]}
            venue.USERS[account["vzUserId"]] = {"appUserId": None, "userProfile": [
                {"propertyName": "Identity_GUID", "propertyValue": account["identityGUID"]},
                {"propertyName": "vzUserId", "propertyValue": account["vzUserId"]}] + [dict(p) for p in account["userProfile"]]}
            ACCOUNTS.append(account)
            return self.answer(200, signed_in(account))
        if action == "users/sso/ticketmaster/v2":
            member = ticketing_member(self.headers.get("Authorization"))
            if not member or not member.get("email"):
                return self.answer(401, {"description": "Invalid ticketing token"})
            account = find(member["email"])
            if account is None:
                account = {"email": member["email"], "password": secrets.token_hex(16), "identityGUID": "guid-" + secrets.token_hex(6),
                           "vzUserId": None, "userProfile": [{"propertyName": "email", "propertyValue": member["email"]}]}
                ACCOUNTS.append(account)
            return self.answer(200, signed_in(account))
        if action == "reset/password/v1":
            return self.answer(202) if find(body.get("userName")) else self.answer(404, {"description": "Invalid Email"})
        account = REFRESH.get(body.get("refreshToken"))
        return self.answer(200, token(account)) if account else self.answer(401, {"description": "Invalid token"})


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--data", default=".")
    parser.add_argument("--port", type=int, default=8090)
    parser.add_argument("--ticketing", help="base URL of the ticketing sign-in server (stubs/ticketing-auth)")
    args = parser.parse_args()
    venue.DATA = args.data
    TICKETING = args.ticketing
    with open(os.path.join(args.data, "accounts.json"), encoding="utf-8") as f:
        ACCOUNTS.extend(json.load(f)["accounts"])
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()
