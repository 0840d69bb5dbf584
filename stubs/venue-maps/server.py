#!/usr/bin/env python3
"""Stand-in for the venue kit's chat bot and venue map services, on localhost.

Answers from the data files of the folder given with --data:
  chat.json   {"company_id": .., "request_token": "..", "answers": [{"keywords": [..], "response": {..}}, ..]}
              POST /chat/request: the answer whose keywords occur most often in the question
              ("msg"); the last entry with no keywords is the fallback. Wrong token: 401; wrong
              company: 403.
  maps/<location>.json  GET /maps/<apiKey>/locations/<location>: that location's map (levels, POIs).
  maps/<location>.categories.json  GET .../locations/<location>/categories
  categories.json  GET /maps/<apiKey>/categories: every amenity category of the venue.
  maps/beacons.json  GET /maps/<apiKey>/beacons: where that API key's venue beacons are on the map levels
                     ({"<apiKey>": {"beacons": [..]}}).
  maps/<location>.navigation.json  GET /maps/<apiKey>/navigation?location_ids=<location>
  locations.json  GET /maps/<apiKey>/locations: the locations and their levels.
  maps/<location>.walkable.json  GET /maps/<location>/walkable: each level's walkable grid, kept as its "size"
                  [rows, columns] and "walkable" rectangles [row, column, last row, last column], answered
                  as the "map_matrix" of rows of cells (1 walkable, 0 not).
  entities.json   POST /maps/groups/<group>/players {"location_id": ..}: the map entities (players)
                  at that location whose entityType is <group> or who are in that group
                  (entityMeta2, comma-separated group ids).
  beacons.json    GET /beacons?venue=<id>: that venue's beacon receivers ({"<venue>": [..]}).
  files/<name>    GET /files/<name>: map images.
stubs/venue/server.py serves the maps/ and beacons routes the same way under the region's cards domain
(/emcards/), with this TLS listener for the map files.
"{base}" in any JSON answer becomes this server's own address, "{tlsbase}" the address of its TLS listener
(any free port, same answers, certificate tls/cert.pem): the app asks for map files by https.
Prints "port <n>" once listening (--port 0 picks a free port).
"""
import argparse
import json
import os
import re
import ssl
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

DATA = "."
TLS_BASE = ""


def load(name):
    path = os.path.join(DATA, name)
    if not os.path.isfile(path):
        return None
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def walkable_grid(data):
    """The levels' walkable rectangles as the 0/1 map_matrix of their size; None when there is no data."""
    if data is None:
        return None
    for level in data["levels"]:
        rows, columns = level.pop("size")
        rects = level.pop("walkable")
        level["map_matrix"] = [[int(any(r0 <= r <= r1 and c0 <= c <= c1 for r0, c0, r1, c1 in rects))
                                for c in range(columns)] for r in range(rows)]
    return data


def chat_answer(question, answers):
    words = re.findall(r"\w+", question.lower())
    best, best_hits = None, 0
    for entry in answers:
        hits = sum(words.count(k.lower()) for k in entry.get("keywords", []))
        if hits > best_hits:
            best, best_hits = entry, hits
    if best is None:
        fallback = [e for e in answers if not e.get("keywords")]
        best = fallback[-1] if fallback else None
    return best["response"] if best else {}


class Handler(BaseHTTPRequestHandler):
    def send_json(self, status, body):
        base = "http://%s:%d" % self.server.server_address[:2]
        data = json.dumps(body).replace("{base}", base).replace("{tlsbase}", TLS_BASE).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        pass

    def do_POST(self):
        url = urlparse(self.path)
        length = int(self.headers.get("Content-Length", 0))
        try:
            request = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.send_json(400, {"error": "not JSON"})
        if url.path == "/chat/request":
            chat = load("chat.json") or {}
            if self.headers.get("Authorization") != chat.get("request_token"):
                return self.send_json(401, {"error": "bad token"})
            payload = request.get("payload", {})
            keys = payload.get("keys", {})
            if keys.get("satisfi_company_id") != chat.get("company_id"):
                return self.send_json(403, {"error": "unknown company"})
            return self.send_json(200, chat_answer(payload.get("msg", ""), chat.get("answers", [])))
        parts = url.path.split("/")[1:]
        if parts[:2] == ["maps", "groups"] and len(parts) == 4 and parts[3] == "players":
            group = parts[2]
            return self.send_json(200, [e for e in load("entities.json") or []
                                        if e.get("locationId") == request.get("location_id")
                                        and (e.get("entityType") == group
                                             or group in (e.get("entityMeta2") or "").split(","))])
        self.send_json(404, {"error": "no such path"})

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        # keeps empty segments: an empty API key still names its place in the path
        parts = url.path.split("/")[1:]
        body = None
        if parts[:1] == ["maps"] and len(parts) >= 3:
            if parts[2] == "beacons" and len(parts) == 3:
                body = (load(os.path.join("maps", "beacons.json")) or {}).get(parts[1])
            elif parts[2] == "categories" and len(parts) == 3:
                body = load("categories.json")
            elif parts[2] == "locations" and len(parts) == 3:
                body = load("locations.json")
            elif parts[2] == "locations" and len(parts) == 4:
                body = load(os.path.join("maps", parts[3] + ".json"))
            elif parts[2] == "locations" and len(parts) == 5:
                body = load(os.path.join("maps", parts[3] + "." + parts[4] + ".json"))
            elif parts[2] == "navigation":
                location = query.get("location_ids", [""])[0]
                body = load(os.path.join("maps", location + ".navigation.json"))
            elif parts[2] == "walkable" and len(parts) == 3:
                body = walkable_grid(load(os.path.join("maps", parts[1] + ".walkable.json")))
        elif parts[:1] == ["beacons"]:
            body = (load("beacons.json") or {}).get(query.get("venue", [""])[0])
        elif parts[:1] == ["files"] and len(parts) == 2 and os.path.isfile(os.path.join(DATA, "files", parts[1])):
            with open(os.path.join(DATA, "files", parts[1]), "rb") as f:
                data = f.read()
            self.send_response(200)
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)
            return
        if body is None:
            return self.send_json(404, {"error": "no data for " + url.path})
        self.send_json(200, body)


def serve_tls():
    """Starts the TLS listener (any free port) in the background and sets TLS_BASE to its address."""
    global TLS_BASE
    tls = ThreadingHTTPServer(("127.0.0.1", 0), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    here = os.path.dirname(os.path.abspath(__file__))
    context.load_cert_chain(os.path.join(here, "tls", "cert.pem"), os.path.join(here, "tls", "key.pem"))
    tls.socket = context.wrap_socket(tls.socket, server_side=True)
    TLS_BASE = "https://127.0.0.1:%d" % tls.server_address[1]
    threading.Thread(target=tls.serve_forever, daemon=True).start()


def main():
    global DATA
    parser = argparse.ArgumentParser()
    parser.add_argument("--data", required=True)
    parser.add_argument("--port", type=int, default=0)
    args = parser.parse_args()
    DATA = args.data
    serve_tls()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
