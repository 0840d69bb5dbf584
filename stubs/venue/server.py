#!/usr/bin/env python3
"""Stand-in for the venue kit's region endpoints (cards domain: init and app users), on localhost.

Answers from the data files of the folder given with --data:
  apps/<emkitApiKey>.json  {"application": {..}, "users": {"<identityGUID>": "<vzUserId>"}}
      POST /emcards/Init/<apiKey>/init/v1 {"identityGUID": g}: {"vzUserId", "application"} with
      the user of that GUID, or a new anonymous user id for a null/unknown GUID; unknown key: 404.
      GET /emcards/Init/<apiKey>/application/v1: the application.
      POST /emcards/Init/<apiKey>/device/v1: 200 when the body names a known user id, else 404.
  users/<vzUserId>.json  {"appUserId": .., "userProfile": [{"propertyName", "propertyValue"}]}
      GET /emcards/eMcard_V21/appUsers/<id>: the user; PUT with {"userProfile": [..]} or
      {"externalUserIds": {..}} sets those properties (kept for the run) and answers the user.
      DELETE /emcards/Init/<apiKey>/users/<id>/session/v1: 200 for a known user, else 404.
  sightings/<transmitter_id>.json  {"gcm": {"data": {"title", "message", "type", "link", ..}}}
      POST /sightingurl/report (the application's sightingURL) with a sighting: the push message
      that a sighting of that transmitter triggers; a transmitter with none: 404.
  menus/<venueId>/<menuId>.json  {"menuList": [{"menuId", "value", "subMenuList": [..]}]}
      POST /venue/v5/MenuList/<appId>/<venueId>/<menuId> (the venue backend, VenueApiUtils.BASE_URL_SETTING
      pointing at /venue/ here): that venue's menu; no such menu: 404.
Prints "port <n>" once listening (--port 0 picks a free port).
"""
import argparse
import json
import os
import re
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = "."
USERS = {}


def load(name):
    path = os.path.join(DATA, name)
    if not os.path.isfile(path):
        return None
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def user(user_id):
    if user_id not in USERS:
        USERS[user_id] = load("users/%s.json" % user_id)
    return USERS[user_id]


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body=None):
        data = json.dumps(body).encode() if body is not None else b""
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        return json.loads(self.rfile.read(length) or b"null") if length else None

    def route(self, method):
        path = self.path.split("?")[0]
        m = re.fullmatch(r"/emcards/Init/([^/]*)/(init|application|device)/v1", path)
        if m:
            app = load("apps/%s.json" % (m.group(1) or "default"))
            if app is None:
                return self.answer(404, {"error": "unknown api key"})
            body = self.body() if method == "POST" else None
            if m.group(2) == "application":
                return self.answer(200, app["application"])
            if m.group(2) == "device":
                known = body and user(body.get("emp2UserId") or "") is not None
                return self.answer(200 if known else 404)
            guid = (body or {}).get("identityGUID")
            vz_user_id = app.get("users", {}).get(guid) if guid else None
            if vz_user_id is None:
                vz_user_id = "anon-" + uuid.uuid4().hex[:12]
                USERS[vz_user_id] = {"appUserId": None, "userProfile": []}
            return self.answer(200, {"vzUserId": vz_user_id, "application": app["application"]})
        m = re.fullmatch(r"/emcards/eMcard_V21/appUsers/([^/]+)", path)
        if m:
            u = user(m.group(1))
            if u is None:
                return self.answer(404, {"error": "unknown user"})
            if method == "PUT":
                body = self.body() or {}
                props = {p["propertyName"]: p.get("propertyValue") for p in body.get("userProfile", [])}
                props.update(body.get("externalUserIds", {}))
                for name, value in props.items():
                    entry = next((p for p in u["userProfile"] if p["propertyName"] == name), None)
                    if entry is None:
                        u["userProfile"].append({"propertyName": name, "propertyValue": value})
                    else:
                        entry["propertyValue"] = value
            return self.answer(200, u)
        m = re.fullmatch(r"/emcards/Init/[^/]*/users/([^/]+)/session/v1", path)
        if m and method == "DELETE":
            return self.answer(200 if user(m.group(1)) is not None else 404)
        m = re.fullmatch(r"/venue/v5/MenuList/[^/]*/([^/]+)/([^/]+)", path)
        if m and method == "POST":
            self.body()
            menu = load("menus/%s/%s.json" % (os.path.basename(m.group(1)), os.path.basename(m.group(2))))
            return self.answer(200, menu) if menu is not None else self.answer(404, {"error": "no such menu"})
        if path == "/sightingurl/report" and method == "POST":
            sighting = self.body() or {}
            push = load("sightings/%s.json" % os.path.basename(str(sighting.get("transmitter_id"))))
            return self.answer(200, push) if push is not None else self.answer(404, {"errorCode": "no campaign"})
        self.answer(404, {"error": "no such endpoint"})

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def do_PUT(self):
        self.route("PUT")

    def do_DELETE(self):
        self.route("DELETE")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--data", default=".")
    parser.add_argument("--port", type=int, default=8090)
    args = parser.parse_args()
    DATA = args.data
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()
