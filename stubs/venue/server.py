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
      {"externalUserIds": {..}} sets those properties (kept for the run) and answers the user; a
      userProfile_Photo_Data property (base64) is kept as the user's picture instead, and its
      UserProfile_Photo_URL set to GET /emcards/photos/<id>, which serves it.
      DELETE /emcards/Init/<apiKey>/users/<id>/session/v1: 200 for a known user, else 404.
  cards/<vzUserId>.json  {"cards": [{"cardId", "title", "details": {..}}]}
      POST /emcards/Cards/list/v1 {"emp2UserId": id}: {"cards": [{"cardId", "title"}]} of that user.
      GET /emcards/Cards/<cardId>/v1?emp2UserId=id: {"details": ..} of a card the user holds, else 404.
      DELETE the same: removes the card for the run (200), else 404.
  sightings/<transmitter_id>.json  {"gcm": {"data": {"title", "message", "type", "link", ..}}, "card": {..}}
      POST /sightingurl/report (the application's sightingURL) with a sighting: the push message
      that a sighting of that transmitter triggers (card links as <scheme>://card_id=<id>, the form the
      kit's DeepLinks takes); its campaign's card, if any, goes to the sighting's receiver_id. A
      transmitter with none: 404.
  inbox/<apiKey>.json  {"messages": [{"messageId", "messageName", "title", "message", "type", "deeplinkUrl",
      "instantPushId", "sentDate": "yyyy-MM-dd HH:mm", "read"}]} (the messages the app sent to every user: each
      user's inbox starts as its own copy), and the application's "notificationCategories":
      [{"categoryId", "categoryName", "subscribed"}] (the default subscription), for a known user of a known key:
      GET /emcards/Inbox/<apiKey>/users/<id>/messages/v1[?messageName=&from=&to=]: {"messages": [..]} of that name,
      sent from..to; asking for a name marks its messages read (kept for the run).
      GET /emcards/Inbox/<apiKey>/users/<id>/messages/unread/v1: {"unreadCount": n}.
      POST /emcards/Inbox/<apiKey>/users/<id>/messages/delete/v1 {"messageIds": [..]}: removes them, {"deleted": [..]};
      none of them: 404.
      GET /emcards/Init/<apiKey>/users/<id>/notificationCategories/v1: {"categories": [..]} with the user's choice;
      PUT with {"categories": [{"categoryId", "subscribed"}]} sets it (an unknown category: 400).
      Unknown key or user: 404.
  menus/<venueId>/<menuId>.json  {"menuList": [{"menuId", "value", "subMenuList": [..]}]}
      POST /venue/v5/MenuList/<appId>/<venueId>/<menuId> (the venue backend, VenueApiUtils.BASE_URL_SETTING
      pointing at /venue/ here): that venue's menu; no such menu: 404.
  POST /venue/v2/appUsers {"appId", "venueId", ..}: the venue backend's app user of that app and venueId (the
      device's push token, as the kit sends it), made on the first call and kept for the run, in the shape of
      users/ ({"appUserId", "userProfile"}: the request's other fields as its properties).
  events/<appId>.json  {"eventList": [{"eventId", "eventName", "eventStartDate": "yyyy-MM-dd HH:mm",
      "eventEndDate", "location", "eventDescription", "categoryIds": [..], "tagIds": [..]}]} (empty
      app id: events/default.json), on the venue backend (/venue/ here):
      GET /venue/v2/EventList/<appId> and /venue/EventList/<appId>: {"eventList": [..]} in start order,
      kept to start_date..stop_date ("yyyy-MM-dd[ HH:mm]"), to the categoryIds / tagIds given (any one
      matching), one page when size is given (page from 0).
      GET /venue/EventLookUp/<appId>?eventId=..: that event, else 404.
  The venue map service and the application's beacon list (its beaconsURL, to which the kit adds its API key),
      stubs/venue-maps' routes and data (--maps, default stubs/venue-maps/data) under the cards domain:
      GET /emcards/maps/<apiKey>/..., POST /emcards/maps/groups/<group>/players and GET /emcards/beacons?venue=<id>
      answer as stubs/venue-maps/server.py describes; the map files come from its TLS listener ({tlsbase}).
Prints "port <n>" once listening (--port 0 picks a free port).
"""
import argparse
import base64
import importlib.util
import json
import os
import re
import uuid
from http.server import ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

spec = importlib.util.spec_from_file_location(
    "venue_maps", os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "venue-maps", "server.py"))
venue_maps = importlib.util.module_from_spec(spec)
spec.loader.exec_module(venue_maps)

DATA = "."
USERS = {}
CARDS = {}
PHOTOS = {}
INBOX = {}
SUBSCRIPTIONS = {}
APP_USERS = {}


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


def cards_of(owner):
    """The cards a user holds (kept for the run)."""
    if owner not in CARDS:
        CARDS[owner] = (load("cards/%s.json" % os.path.basename(owner)) or {"cards": []})["cards"] if owner else []
    return CARDS[owner]


def cards_route(handler, method, path):
    """The cards endpoints; False when path is not one of them."""
    if path == "/emcards/Cards/list/v1" and method == "POST":
        owner = (handler.body() or {}).get("emp2UserId") or ""
    else:
        m = re.fullmatch(r"/emcards/Cards/([^/]+)/v1", path)
        if not m:
            return False
        owner = parse_qs(urlparse(handler.path).query).get("emp2UserId", [""])[0]
    cards = cards_of(owner)
    if path.endswith("/list/v1"):
        return handler.answer(200, {"cards": [{"cardId": c["cardId"], "title": c.get("title")} for c in cards]}) or True
    card = next((c for c in cards if c["cardId"] == m.group(1)), None)
    if card is None or method not in ("GET", "DELETE"):
        return handler.answer(404, {"error": "no such card"}) or True
    if method == "DELETE":
        cards.remove(card)
        return handler.answer(200, {}) or True
    return handler.answer(200, {"details": card.get("details", {})}) or True


def app_user(body):
    """The venue backend's app user of the request's appId and venueId, made on the first call (POST v2/appUsers)."""
    body = dict(body or {})
    key = (body.pop("appId", None), body.pop("venueId", None))
    if key not in APP_USERS:
        APP_USERS[key] = {"appUserId": "app-" + uuid.uuid4().hex[:12],
                          "userProfile": [{"propertyName": k, "propertyValue": v} for k, v in body.items()]}
    return APP_USERS[key]


def events(kind, app_id, q):
    """The venue backend's event list (kind EventList) or look-up (EventLookUp) of an app, for the query q; None: 404."""
    items = (load("events/%s.json" % (os.path.basename(app_id) or "default")) or {}).get("eventList")
    if items is None:
        return None
    if kind == "EventLookUp":
        return next((e for e in items if str(e.get("eventId")) == q.get("eventId")), None)
    start, stop = q.get("start_date", ""), q.get("stop_date", "")
    if start:
        items = [e for e in items if e.get("eventStartDate", "")[:len(start)] >= start]
    if stop:
        items = [e for e in items if e.get("eventStartDate", "")[:len(stop)] <= stop]
    for param in ("categoryIds", "tagIds"):
        wanted = [v for v in q.get(param, "").split(",") if v]
        if wanted:
            items = [e for e in items if set(wanted) & set(map(str, e.get(param, [])))]
    items = sorted(items, key=lambda e: e.get("eventStartDate", ""))
    if q.get("size"):
        size, page = max(int(q["size"]), 1), int(q.get("page") or 0)
        items = items[page * size:(page + 1) * size]
    return {"eventList": items}


def events_route(handler, path):
    """The venue backend's event endpoints; False when path is not one of them."""
    m = re.fullmatch(r"/venue/(?:v2/)?(EventList|EventLookUp)/([^/]*)", path)
    if not m:
        return False
    q = {k: v[0] for k, v in parse_qs(urlparse(handler.path).query, keep_blank_values=True).items()}
    body = events(m.group(1), m.group(2), q)
    return handler.answer(200 if body is not None else 404, body if body is not None else {"error": "no such event"}) or True


def inbox_route(handler, method, path):
    """The inbox and notification-category endpoints of a user; False when path is not one of them."""
    m = re.fullmatch(r"/emcards/(?:Inbox/([^/]*)/users/([^/]+)/messages/(v1|unread/v1|delete/v1)"
                     r"|Init/([^/]*)/users/([^/]+)/notificationCategories/v1)", path)
    expected = {"v1": ("GET",), "unread/v1": ("GET",), "delete/v1": ("POST",), None: ("GET", "PUT")}
    if not m or method not in expected[m.group(3)]:
        return False
    app, user_id = load("apps/%s.json" % os.path.basename(m.group(1) or m.group(4) or "")), m.group(2) or m.group(5)
    if app is None or user(user_id) is None:
        return handler.answer(404, {"error": "unknown api key or user"}) or True
    if m.group(3) is None:
        categories = app.get("notificationCategories", [])
        chosen = SUBSCRIPTIONS.setdefault(user_id, {c["categoryId"]: bool(c.get("subscribed")) for c in categories})
        if method == "PUT":
            wanted = {c.get("categoryId"): bool(c.get("subscribed")) for c in (handler.body() or {}).get("categories", [])}
            if not wanted or not set(wanted) <= set(chosen):
                return handler.answer(400, {"error": "unknown category"}) or True
            chosen.update(wanted)
        return handler.answer(200, {"categories": [dict(c, subscribed=chosen[c["categoryId"]]) for c in categories]}) or True
    if user_id not in INBOX:
        INBOX[user_id] = (load("inbox/%s.json" % os.path.basename(m.group(1))) or {"messages": []})["messages"]
    messages = INBOX[user_id]
    if m.group(3) == "unread/v1":
        return handler.answer(200, {"unreadCount": sum(1 for x in messages if not x.get("read"))}) or True
    if m.group(3) == "delete/v1":
        ids = set((handler.body() or {}).get("messageIds", []))
        deleted = [x["messageId"] for x in messages if x["messageId"] in ids]
        messages[:] = [x for x in messages if x["messageId"] not in ids]
        return handler.answer(200 if deleted else 404, {"deleted": deleted}) or True
    q = {k: v[0] for k, v in parse_qs(urlparse(handler.path).query).items()}
    found = [x for x in messages if q.get("messageName") in (None, x.get("messageName"))
             and x.get("sentDate", "")[:len(q.get("from", ""))] >= q.get("from", "")
             and x.get("sentDate", "")[:len(q.get("to", ""))] <= q.get("to", "")]
    if "messageName" in q:  # a message's details: it has been read
        for x in found:
            x["read"] = True
    return handler.answer(200, {"messages": found}) or True


def maps_route(handler, method, path):
    """The venue map service and the beacon list, stubs/venue-maps' own routes under /emcards; False when path is not one of them."""
    if not re.match(r"/emcards/(maps/|beacons$)", path) or method not in ("GET", "POST"):
        return False
    handler.path = handler.path[len("/emcards"):]
    getattr(venue_maps.Handler, "do_" + method)(handler)
    return True


# on stubs/venue-maps' handler, whose routes maps_route runs
class Handler(venue_maps.Handler):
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
        if cards_route(self, method, path) or inbox_route(self, method, path) or (method == "GET" and events_route(self, path)):
            return
        if maps_route(self, method, path):
            return
        m = re.fullmatch(r"/emcards/Init/([^/]*)/(init|application|device)/v1", path)
        if m:
            app = load("apps/%s.json" % os.path.basename(m.group(1)))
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
                photo = next((n for n in props if n.lower() == "userprofile_photo_data"), None)
                if photo is not None:
                    PHOTOS[m.group(1)] = base64.b64decode(props.pop(photo) or "")
                    props["UserProfile_Photo_URL"] = "http://%s:%d/emcards/photos/%s" % (
                        self.server.server_address[0], self.server.server_address[1], m.group(1))
                for name, value in props.items():
                    entry = next((p for p in u["userProfile"] if p["propertyName"] == name), None)
                    if entry is None:
                        u["userProfile"].append({"propertyName": name, "propertyValue": value})
                    else:
                        entry["propertyValue"] = value
            return self.answer(200, u)
        m = re.fullmatch(r"/emcards/photos/([^/]+)", path)
        if m and method == "GET" and m.group(1) in PHOTOS:
            self.send_response(200)
            self.send_header("Content-Type", "image/png")
            self.send_header("Content-Length", str(len(PHOTOS[m.group(1)])))
            self.end_headers()
            self.wfile.write(PHOTOS[m.group(1)])
            return
        m = re.fullmatch(r"/emcards/Init/[^/]*/users/([^/]+)/session/v1", path)
        if m and method == "DELETE":
            return self.answer(200 if user(m.group(1)) is not None else 404)
        if path == "/venue/v2/appUsers" and method == "POST":
            return self.answer(200, app_user(self.body()))
        m = re.fullmatch(r"/venue/v5/MenuList/[^/]*/([^/]+)/([^/]+)", path)
        if m and method == "POST":
            self.body()
            menu = load("menus/%s/%s.json" % (os.path.basename(m.group(1)), os.path.basename(m.group(2))))
            return self.answer(200, menu) if menu is not None else self.answer(404, {"error": "no such menu"})
        if path == "/sightingurl/report" and method == "POST":
            sighting = self.body() or {}
            push = load("sightings/%s.json" % os.path.basename(str(sighting.get("transmitter_id"))))
            if push is None:
                return self.answer(404, {"errorCode": "no campaign"})
            card = push.pop("card", None)
            if card and sighting.get("receiver_id") and card not in cards_of(sighting["receiver_id"]):
                cards_of(sighting["receiver_id"]).append(card)
            return self.answer(200, push)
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
    parser.add_argument("--maps", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "venue-maps", "data"))
    args = parser.parse_args()
    DATA = args.data
    venue_maps.DATA = args.maps
    venue_maps.serve_tls()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()
