#!/usr/bin/env python3
"""Stand-in for the tickets (TMX) back end, for runs and tests on this machine.

It answers from the data files in --data (events.json, tickets.json, invites.json: JSON lists of
objects with an "id" or "ticket_id"; terms.json: one object), applying each request's own ids. Transfers it accepts are
kept in memory for the run. Listens on 127.0.0.1 only.

  python3 stubs/tickets/server.py --data DIR --port 8291
Routes (prefix /api):
  GET   /member/events.json                        the member's events (401 without a token)
  GET   /member/account/termsOfUse.json             the terms of use of terms.json (version, text)
  POST  /member/account/termsOfUse.json             accept a version: only the current one
  GET   /member/events/{event_id}.json[?invite_id=]  the event, with that invite of it
  GET   /member/events/{event_id}/tickets.json       the event's tickets
  POST  /member/events/{event_id}/transfers[/mfa].json  start a transfer of ticket_ids to recipient
  GET   /member/events/{event_id}/transfers.json     the event's transfers, with their status
  DELETE /member/events/{event_id}/transfers/{id}.json  cancel a pending transfer (one it accepted, or that of the
                                                     tickets of tickets.json with that transfer_id, "TRANSFER PENDING")
  GET   /member/invites.json                       the invites not accepted yet, each with its event
  PATCH /member/invites/{invite_id}.json             accept an invite ("status": "accepted")
  GET   /member/transfers/polling/{key}.json         state of an accepted invite that polls
  POST  /member/device_bindings/{binding_id}.json    bind a device (the device-key binding of ret_metadata, base64
                                                     protobuf) to a ticket of the event with that device_binding_id;
                                                     409 once the event's device_limit (default 1) other devices hold it
                                                     (its bound_devices: base64 public keys bound before the run)
"""
import argparse
import base64
import json
import os
import re
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def load(data_dir, name):
    path = os.path.join(data_dir, name)
    if not os.path.exists(path):
        return []
    with open(path, encoding="utf-8") as f:
        return json.load(f)


class State:
    def __init__(self, data_dir):
        self.events = {e["id"]: e for e in load(data_dir, "events.json")}
        self.tickets = load(data_dir, "tickets.json")
        self.invites = {i["id"]: i for i in load(data_dir, "invites.json")}
        terms = os.path.join(data_dir, "terms.json")
        self.terms = json.load(open(terms, encoding="utf-8")) if os.path.exists(terms) else None
        self.accepted_terms = None
        self.transfers = []
        self.bindings = {}  # binding id -> device public keys
        self.polls = {}
        self.lock = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    state = None

    def log_message(self, fmt, *args):
        pass

    def send_json(self, code, body, headers=None):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        n = int(self.headers.get("Content-Length") or 0)
        return json.loads(self.rfile.read(n) or b"{}") if n else {}

    def authorized(self):
        return any(self.headers.get(h) for h in ("Access-Token-Host", "Access-Token-Archtics", "Access-Token-Mfx"))

    def do_GET(self):
        s = self.state
        if self.path == "/api/member/account/termsOfUse.json":
            if s.terms is None:
                return self.send_json(404, {"error": "no terms of use"})
            return self.send_json(200, s.terms)
        if self.path == "/api/member/invites.json":
            if not self.authorized():
                return self.send_json(401, {"error": "Unauthorized"})
            with s.lock:
                pending = [dict(i, event=s.events.get(i.get("event_id"))) for i in s.invites.values()
                           if i.get("status") != "accepted"]
            return self.send_json(200, {"invites": pending})
        if self.path == "/api/member/events.json":
            if not self.authorized():
                return self.send_json(401, {"alert_messages": [{"title": "Signed out", "body": "Sign in again."}]})
            return self.send_json(200, {"events": list(s.events.values())})
        m = re.fullmatch(r"/api/member/events/([^/?]+)\.json(?:\?(.*))?", self.path)
        if m:
            event = s.events.get(m.group(1))
            if event is None:
                return self.send_json(404, {"error": "event not found"})
            query = dict(p.split("=", 1) for p in (m.group(2) or "").split("&") if "=" in p)
            details = dict(event)
            invite = s.invites.get(query.get("invite_id"))
            if invite is not None and invite.get("event_id") == event["id"]:
                details["invite"] = invite
            return self.send_json(200, details)
        m = re.fullmatch(r"/api/member/events/([^/]+)/tickets\.json", self.path)
        if m:
            if m.group(1) not in s.events:
                return self.send_json(404, {"error": "event not found"})
            return self.send_json(200, {"tickets": [t for t in s.tickets if t.get("event_id") == m.group(1)]})
        m = re.fullmatch(r"/api/member/events/([^/]+)/transfers\.json", self.path)
        if m:
            with s.lock:
                items = [t for t in s.transfers if t["event_id"] == m.group(1)]
            return self.send_json(200, [{k: t[k] for k in ("transfer_id", "status", "tickets", "recipient")} for t in items])
        m = re.fullmatch(r"/api/member/transfers/polling/([^/]+)\.json", self.path)
        if m:
            invite = s.polls.get(m.group(1))
            if invite is None:
                return self.send_json(404, {"error": "unknown polling key"})
            return self.send_json(200, {"status": invite.get("final_status", "accepted")})
        self.send_json(404, {"error": "no route"})

    def do_POST(self):
        s = self.state
        if self.path == "/api/member/account/termsOfUse.json":
            if not self.authorized():
                return self.send_json(401, {"error": "Unauthorized"})
            version = self.body().get("version")
            if s.terms is None or version != s.terms.get("version"):
                return self.send_json(400, {"error": "not the current terms version"})
            s.accepted_terms = version
            return self.send_json(200, {"version": version})
        m = re.fullmatch(r"/api/member/device_bindings/([^/]+)\.json", self.path)
        if m:
            return self.bind_device(m.group(1))
        m = re.fullmatch(r"/api/member/events/([^/]+)/transfers(/mfa)?\.json", self.path)
        if not m:
            return self.send_json(404, {"error": "no route"})
        event_id = m.group(1)
        if event_id not in s.events:
            return self.send_json(404, {"error": "event not found"})
        if not self.authorized():
            return self.send_json(400, {"error": "Unauthorized"})
        if m.group(2) and not self.headers.get("x-tmx-dvt"):
            return self.send_json(403, {"error": "device verification token required"})
        body = self.body()
        ids = body.get("ticket_ids") or []
        owned = {t["ticket_id"]: t for t in s.tickets if t.get("event_id") == event_id}
        if not ids or any(i not in owned for i in ids):
            return self.send_json(400, {"error": "tickets not in this event"})
        recipient = body.get("recipient") or {}
        if not (recipient.get("email") or recipient.get("phone")):
            return self.send_json(400, {"error": "recipient required"})
        transfer = {
            "transfer_id": "tr-" + uuid.uuid4().hex[:8],
            "event_id": event_id,
            "status": "pending",
            "tickets": [{k: owned[i].get(k) for k in ("section_label", "row_label", "seat_label")} for i in ids],
            "recipient": recipient,
        }
        with s.lock:
            s.transfers.append(transfer)
        self.send_json(200, {"transfer_id": transfer["transfer_id"], "status": "pending"})

    def bind_device(self, binding_id):
        s = self.state
        event = next((e for e in s.events.values() if e.get("device_binding_id") == binding_id), None)
        if event is None:
            return self.send_json(404, {"error": "unknown binding"})
        if not self.authorized():
            return self.send_json(401, {"error": "Unauthorized"})
        body = self.body()
        ticket = next((t for t in s.tickets if t.get("ticket_id") == body.get("ticket_id")
                       and t.get("event_id") == event["id"]), None)
        if ticket is None or not ticket.get("device_key_binding_required"):
            return self.send_json(400, {"error": "no ticket of this event to bind"})
        try:
            binding = proto_fields(base64.b64decode(body.get("ret_metadata") or "", validate=True))
        except ValueError:
            return self.send_json(400, {"error": "ret_metadata is not a device-key binding"})
        key = binding.get(2)
        if not isinstance(key, bytes) or not key or not binding.get(3) or not isinstance(binding.get(4), bytes):
            return self.send_json(400, {"error": "device key, its signature and the assertion are required"})
        with s.lock:
            devices = s.bindings.setdefault(binding_id, [base64.b64decode(k) for k in event.get("bound_devices", [])])
            if key not in devices:
                if len(devices) >= int(event.get("device_limit", 1)):
                    return self.send_json(409, {"error": "device limit reached"})
                devices.append(key)
        self.send_json(200, {"binding_id": binding_id, "ticket_id": ticket["ticket_id"], "status": "bound"})

    def do_PATCH(self):
        s = self.state
        m = re.fullmatch(r"/api/member/invites/([^/]+)\.json", self.path)
        if not m:
            return self.send_json(404, {"error": "no route"})
        invite = s.invites.get(m.group(1))
        if invite is None:
            return self.send_json(404, {"error": "invite not found"})
        body = self.body()
        if body.get("status") != "accepted":
            return self.send_json(400, {"error": "status must be accepted"})
        if invite.get("source") == "host" and (body.get("event_id") != invite.get("event_id")
                                               or body.get("order_id") != invite.get("order_id")):
            return self.send_json(400, {"error": "event or order does not match the invite"})
        with s.lock:
            invite["status"] = "accepted"
        if "polling_rate_seconds" in invite:
            key = "pk-" + uuid.uuid4().hex[:8]
            s.polls[key] = invite
            return self.send_json(200, {"polling_key": key},
                                  {"x-tmx-host-transfer-polling-rate-seconds": str(invite["polling_rate_seconds"])})
        self.send_json(200, {"status": "accepted"})

    def do_DELETE(self):
        s = self.state
        m = re.fullmatch(r"/api/member/events/([^/]+)/transfers/([^/]+)\.json", self.path)
        if not m:
            return self.send_json(404, {"error": "no route"})
        if not self.authorized():
            return self.send_json(400, {"error": "Unauthorized"})
        with s.lock:
            for t in s.transfers:
                if t["event_id"] == m.group(1) and t["transfer_id"] == m.group(2) and t["status"] == "pending":
                    t["status"] = "cancelled"
                    return self.send_json(200, {"transfer_id": t["transfer_id"], "status": "cancelled"})
            sent = [t for t in s.tickets if t.get("event_id") == m.group(1) and t.get("transfer_id") == m.group(2)
                    and str(t.get("transfer_status")).upper() == "TRANSFER PENDING"]
            for t in sent:
                del t["transfer_id"], t["transfer_status"]
            if sent:
                return self.send_json(200, {"transfer_id": m.group(2), "status": "cancelled"})
        self.send_json(404, {"error": "no pending transfer"})


def varint(raw, i):
    value, shift = 0, 0
    while True:
        if i >= len(raw):
            raise ValueError("truncated varint")
        b = raw[i]
        i += 1
        value |= (b & 0x7F) << shift
        shift += 7
        if not b & 0x80:
            return value, i


def proto_fields(raw):
    """The fields of a protobuf message by number: varints as ints, length-delimited ones as bytes."""
    fields, i = {}, 0
    while i < len(raw):
        key, i = varint(raw, i)
        if key & 7 == 0:
            fields[key >> 3], i = varint(raw, i)
        elif key & 7 == 2:
            n, i = varint(raw, i)
            if i + n > len(raw):
                raise ValueError("truncated field")
            fields[key >> 3], i = raw[i:i + n], i + n
        else:
            raise ValueError("unexpected wire type")
    return fields


def main():
    p = argparse.ArgumentParser()
    p.add_argument("--data", required=True)
    p.add_argument("--port", type=int, default=8291)
    a = p.parse_args()
    Handler.state = State(a.data)
    server = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    print("tickets stub on port %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
